/*
 * Hilt entry point tied to SecuritySettingsActivity and installed in the activity component; with
 * no methods declared, it adds no accessors.
 */
package app.locker.ui;

import com.brivinor.photoeditor.ui.locker.SecuritySettingsActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = SecuritySettingsActivity.class)
@GeneratedEntryPoint
public abstract interface SecuritySettingsEntryPoint {
}
