/*
 * Empty Hilt entry point in the activity component, linked to SetLockerActivity as its originating
 * class.
 */
package app.locker.ui;

import com.brivinor.photoeditor.ui.locker.SetLockerActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = SetLockerActivity.class)
@GeneratedEntryPoint
public interface SetLockerEntryPoint {
}
