/*
 * Hilt entry point installed in the fragment component for AlbumListFragment; it has no methods
 * and exposes no bindings.
 */
package app.album.coroutines;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = AlbumListFragment.class)
@GeneratedEntryPoint
public interface FragmentEntryPoint {
}
