package app.slideshow.support;

import com.brivinor.photoeditor.ui.slideshow.SlideshowActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/* Hilt entry point for {@link SlideshowActivity} */
@OriginatingElement(
    topLevelClass = SlideshowActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SlideshowActivityEntryPoint {
}
