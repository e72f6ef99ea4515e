/*
 * Empty Hilt entry point in the fragment component, tied to PhotosFragment; HiltFragmentBase casts
 * its generated component to this type once per attach.
 */
package app.gallery.delete;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = PhotosFragment.class)
@GeneratedEntryPoint
public interface FragmentEntryPoint {
}
