/*
 * Tap listener for the photo view that forwards each tap to the owning pager adapter's listener
 * callback and ignores the tap coordinates.
 */
package app.album2;

import android.view.View;

import com.github.chrisbanes.photoview.OnViewTapListener;

public final class CallbackRunnable implements OnViewTapListener {
    public final int kind;
    public final PhotoPagerAdapter owner;

    public CallbackRunnable(PhotoPagerAdapter photoPagerAdapter, int i) {
        this.kind = i;
        this.owner = photoPagerAdapter;
    }

    @Override
    public final void onViewTap(View view, float x, float y) {
        // Both branches call the same listener, so the kind value does not change the result.
        switch (this.kind) {
            case 0:
                this.owner.listener.invoke();
                return;
            default:
                this.owner.listener.invoke();
                return;
        }
    }
}
