/*
 * Moves the controller's grid RecyclerView to a position in two steps. A type 0 run scrolls and
 * posts a type 1 copy onto the list's queue, and that copy registers a
 * SharedElementPreDrawListener for the same position.
 */
package app.ui.layout;

import app.media.collect.SharedElementPreDrawListener;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollRunnable implements Runnable {
    public final int type;
    public final SearchPanelController controller;
    public final int position;

    /**
     * The position comes second and the type last in the argument list.
     */
    public ScrollRunnable(SearchPanelController searchPanelController, int i, int i2) {
        this.type = i2;
        this.controller = searchPanelController;
        this.position = i;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Scroll first, then wait for the list to lay out before the next step.
                SearchPanelController searchPanelController = this.controller;
                RecyclerView recyclerView = searchPanelController.getGridBinding().recyclerView;
                int i = this.position;
                recyclerView.scrollToPosition(i);
                searchPanelController.getGridBinding().recyclerView.post(new ScrollRunnable(searchPanelController, i, 1));
                break;
            default:
                SearchPanelController searchPanelController2 = this.controller;
                // Any type other than 0 lands here. The listener is added only in the posted step
                // after the scroll, so it sees the next pre-draw pass after the jump.
                searchPanelController2.getGridBinding().recyclerView.getViewTreeObserver().addOnPreDrawListener(new SharedElementPreDrawListener(searchPanelController2, this.position, 1));
                break;
        }
    }
}
