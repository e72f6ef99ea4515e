/*
 * Single-method callback that receives an OriginalDescriptor, a lifecycle owner with a saved-state
 * registry.
 */
package state.saved;

public interface OnRecreatedListener {
    void onRecreated(OriginalDescriptor owner);
}
