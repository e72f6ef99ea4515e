package app.editing;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point of a fragment in the fragment component; it declares no members.
 */
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface EditPageEntryPoint {
}
