package app.album3;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * onAttach casts the generated fragment component to this type, so it must be installed here.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = AlbumSelectDialog.class)
@GeneratedEntryPoint
public interface GroupsFragmentEntryPoint {
}
