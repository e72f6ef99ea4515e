/*
 * One-shot listener: on attach it removes itself, then asks for window insets to be dispatched to
 * the view again.
 */
package app.sheet;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class InsetsRequestListener implements View.OnAttachStateChangeListener {

    public final void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        ViewCompat.requestApplyInsets(view);
    }

    public final void onViewDetachedFromWindow(View view) {
    }
}
