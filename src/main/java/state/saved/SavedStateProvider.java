/*
 * Supplies a Bundle on demand through its single saveState method.
 */
package state.saved;

import android.os.Bundle;

public interface SavedStateProvider {
    Bundle saveState();
}
