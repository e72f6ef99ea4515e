/*
 * Hilt entry point with no methods, installed in the activity component and tied to
 * SelectMediasActivity.
 */
package app.media.collect;

import com.brivinor.photoeditor.ui.list.SelectMediasActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = SelectMediasActivity.class)
@GeneratedEntryPoint
public interface SelectMediasEntryPoint {
}
