package app.editor.views;

/**
 * Set on PatternLockView by the lock screen, which the view reports a drawn pattern to.
 */
public interface PatternLockActionListener {
}
