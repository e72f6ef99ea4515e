package app.album2;

import app.listener.ActionListener;

public final class CallbackRunnable implements ActionListener {
    public final int kind;
    public final PhotoPagerAdapter owner;

    public CallbackRunnable(PhotoPagerAdapter photoPagerAdapter, int i) {
        this.kind = i;
        this.owner = photoPagerAdapter;
    }

    @Override
    public final void onAction() {
        // Every kind, 0 or any other, invokes the same owner listener, so kind has no effect here.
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
