/*
 * A one-shot layout listener for an EditorSaveView. On the first layout change it unregisters
 * itself. Then mode 0 records the view's width, and any other mode either refreshes or resets the
 * view's layout, depending on whether the view is ready.
 */
package app.editor.views;

import android.view.View;

import com.brivinor.photoeditor.view.EditorSaveView;

public final class EditorSaveLayoutListener implements View.OnLayoutChangeListener {
    public final EditorSaveView view;
    public final int mode;

    public EditorSaveLayoutListener(int mode, EditorSaveView view) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        switch (mode) {
            case 0: {
                // Removing itself first means the work runs once per registration, even if later
                // layouts fire.
                v.removeOnLayoutChangeListener(this);
                view.savedWidth = view.getWidth();
                break;
            }
            default: {
                v.removeOnLayoutChangeListener(this);
                if (view.isReady) {
                    // When the view is ready, both flags are cleared before refreshLayout runs.
                    view.pendingLayout = false;
                    view.savedState = false;
                    EditorSaveView.refreshLayout(view);
                } else {
                    EditorSaveView.resetLayout(view);
                }
                break;
            }
        }
    }
}
