/*
 * Ends a gesture on a CropImageView: kind 0 clears the scrolling flag and any other kind clears
 * the interacting flag. Both then recenter the image, passing true, and refresh the buttons.
 */
package app.editor.views;

import com.brivinor.photoeditor.view.CropImageView;

public final class CropRunnable implements Runnable {
    public final int kind;
    public final CropImageView view;

    public CropRunnable(CropImageView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // The flag is cleared before the two calls below, so any check of it inside them
                // sees false.
                view.isScrolling = false;
                view.recenterImage(true);
                view.updateButtonVisibility();
                break;
            }
            default: {
                view.isInteracting = false;
                view.recenterImage(true);
                view.updateButtonVisibility();
                break;
            }
        }
    }
}
