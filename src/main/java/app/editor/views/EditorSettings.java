package app.editor.views;

/** Listener of PinPasswordEditText: told when all the PIN's digits have been entered. */
public interface EditorSettings {
    void onPasswordInputComplete(String password);
}
