/*
 * Empty Hilt entry point in the activity component for the media pick screen; its annotations tie
 * the screen to Hilt's injection setup.
 */
package app.media.collect;

import com.brivinor.photoeditor.ui.list.MediaPickActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ ActivityComponent.class })
@OriginatingElement(topLevelClass = MediaPickActivity.class)
@GeneratedEntryPoint
public interface MediaPickEntryPoint {
}
