/*
 * Hilt entry point with no members, installed in the activity component for
 * SetSecurityQuestionActivity, so it adds no accessors.
 */
package app.locker.ui;

import com.brivinor.photoeditor.ui.locker.SetSecurityQuestionActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = SetSecurityQuestionActivity.class)
@GeneratedEntryPoint
public interface SetSecurityQuestionEntryPoint {
}
