/*
 * Empty Hilt entry point, installed in the activity component and generated for MakeGifActivity,
 * that declares no accessor methods.
 */
package app.gif;

import com.brivinor.photoeditor.ui.gif.MakeGifActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = MakeGifActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MakeGifEntryPoint {
}
