/*
 * Empty Hilt entry point generated for the photo editing activity and installed in the activity
 * component; it declares no accessors.
 */
package app.edit.actions;

import com.brivinor.photoeditor.ui.edit.EditPhotoActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = EditPhotoActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface EditPhotoEntryPoint {
}
