/*
 * Empty Hilt entry point generated for the material management activity, installed in the activity
 * component and declaring no methods.
 */
package app.edit.actions;

import com.brivinor.photoeditor.ui.edit.MaterialManagementActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = MaterialManagementActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface MaterialManagementEntryPoint {
}
