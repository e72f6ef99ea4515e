package app.editor.views;

public interface ViewCallback {
    /** The scrollbar thumb was grabbed (MotionEvent.ACTION_DOWN) or let go (ACTION_UP). */
    void onScrollAction(int action);
}
