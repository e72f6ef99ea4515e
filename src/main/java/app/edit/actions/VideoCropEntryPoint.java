/*
 * Empty Hilt entry point generated for the video crop activity and installed in the activity
 * component, with no methods.
 */
package app.edit.actions;

import com.brivinor.photoeditor.ui.edit.VideoCropActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = VideoCropActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface VideoCropEntryPoint {
}
