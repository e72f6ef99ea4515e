/*
 * Empty Hilt entry point installed in the activity component and tied to SettingsActivity as its
 * originating element; it declares no accessors.
 */
package app.ui.settings;

import com.brivinor.photoeditor.ui.setting.SettingsActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
@OriginatingElement(
    topLevelClass = SettingsActivity.class
)
public interface SettingsEntryPoint {
}
