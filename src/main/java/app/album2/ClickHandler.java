/*
 * Click listener that sends a click to one of two callbacks on the owning pager adapter, chosen by
 * the kind given at construction.
 */
package app.album2;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final PhotoPagerAdapter owner;

    public ClickHandler(PhotoPagerAdapter photoPagerAdapter, int i) {
        this.kind = i;
        this.owner = photoPagerAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.listener.invoke();
                return;
            // Any kind other than 0 invokes the options callback.
            default:
                this.owner.options.invoke();
                return;
        }
    }
}
