/*
 * Wraps a single StateDescriptor that is set once at construction.
 */
package app.session;

public final class EditStateHolder {
    public final StateDescriptor value;

    public EditStateHolder(StateDescriptor descriptor) {
        this.value = descriptor;
    }
}
