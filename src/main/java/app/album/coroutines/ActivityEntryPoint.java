/*
 * Hilt entry point installed in the activity component for AlbumGroupsActivity; it declares no
 * methods, so it exposes no bindings.
 */
package app.album.coroutines;

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = AlbumGroupsActivity.class)
@GeneratedEntryPoint
public interface ActivityEntryPoint {
}
