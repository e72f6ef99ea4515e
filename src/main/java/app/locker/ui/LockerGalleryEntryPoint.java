/*
 * Empty Hilt entry point for LockerGalleryActivity, installed in the activity component; it
 * declares no methods, so it exposes no bindings of its own.
 */
package app.locker.ui;

import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = LockerGalleryActivity.class)
@GeneratedEntryPoint
public interface LockerGalleryEntryPoint {
}
