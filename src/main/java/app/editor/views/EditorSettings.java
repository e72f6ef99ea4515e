package app.editor.views;

/**
 * Set on PinPasswordEditText by the lock screen, which the field reports a complete PIN to.
 */
public interface EditorSettings {
    void onPasswordInputComplete(String password);
}
