/*
 * A LifecycleOwner that also exposes its SavedStateRegistry.
 */
package state.saved;

import androidx.lifecycle.LifecycleOwner;

public interface OriginalDescriptor extends LifecycleOwner {
    SavedStateRegistry getSavedStateRegistry();
}
