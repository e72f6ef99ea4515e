/*
 * One-shot pre-draw listener: before the next draw of the activity's root view it unregisters
 * itself and asks for window insets to be applied again, returning true so that draw goes ahead.
 */
package app.main;

import android.view.ViewTreeObserver;

public final class OnPreDrawInsetsListener implements ViewTreeObserver.OnPreDrawListener {
    public final BaseActivity host;

    public OnPreDrawInsetsListener(BaseActivity baseActivity) {
        this.host = baseActivity;
    }

    @Override
    public final boolean onPreDraw() {
        BaseActivity baseActivity = this.host;
        baseActivity.getBinding().getRoot().getViewTreeObserver().removeOnPreDrawListener(this);
        baseActivity.getBinding().getRoot().requestApplyInsets();
        return true;
    }
}
