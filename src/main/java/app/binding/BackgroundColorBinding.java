/*
 * Wraps a single BackgroundColorView that is both the only bound view and the root returned by
 * getRoot; nothing is inflated or checked here.
 */
package app.binding;

import android.view.View;

import com.brivinor.photoeditor.view.BackgroundColorView;

public final class BackgroundColorBinding implements androidx.viewbinding.ViewBinding {

    public final BackgroundColorView backgroundView;

    public BackgroundColorBinding(BackgroundColorView backgroundView) {
        this.backgroundView = backgroundView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        BackgroundColorView backgroundColorViewInvoke = this.backgroundView;
        return backgroundColorViewInvoke;
    }
}
