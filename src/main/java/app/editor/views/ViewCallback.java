package app.editor.views;

public interface ViewCallback {
}
