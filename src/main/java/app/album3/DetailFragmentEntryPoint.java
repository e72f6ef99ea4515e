/*
 * Empty marker installed in the fragment component; AbstractHiltFragmentD casts the component to
 * it on FingerprintUnlockDialog's first attach.
 */
package app.album3;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = FingerprintUnlockDialog.class)
@GeneratedEntryPoint
public interface DetailFragmentEntryPoint {
}
