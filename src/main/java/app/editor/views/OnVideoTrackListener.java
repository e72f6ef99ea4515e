package app.editor.views;

/**
 * Set on VideoEditTrackView by the video crop screen, whose player the view seeks while dragging.
 */
public interface OnVideoTrackListener {
}
