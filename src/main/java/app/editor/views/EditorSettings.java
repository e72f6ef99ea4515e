package app.editor.views;

public interface EditorSettings {
}
