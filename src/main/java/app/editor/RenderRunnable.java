/*
 * Runnable for the filter panel that does one of two jobs by kind. Kind 0 reads the GL view's
 * rendered bitmap and posts a TaskRunnable to the root layout to handle it. Any other kind scrolls
 * the panel back to position 0.
 */
package app.editor;

import android.graphics.Bitmap;

import app.binding.RulerBinding;

public final class RenderRunnable implements Runnable {
    public final int kind;
    public final FilterPanel panel;

    public RenderRunnable(FilterPanel filterPanel, int i) {
        this.kind = i;
        this.panel = filterPanel;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Bitmap renderedBitmap = ((RulerBinding) this.panel.getBinding()).glView.getRenderedBitmap();
                // When no bitmap is available, nothing is posted and the task ends.
                if (renderedBitmap != null) {
                    ((RulerBinding) this.panel.getBinding()).rootLayout.post(new TaskRunnable(0, this.panel, renderedBitmap));
                    return;
                }
                return;
            default:
                this.panel.scrollToPosition(0);
                return;
        }
    }
}
