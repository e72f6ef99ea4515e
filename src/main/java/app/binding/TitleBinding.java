/*
 * Pairs a ConstraintLayout root with a title text view; getRoot returns the layout, and the
 * constructor stores both without null checks.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TitleBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootLayout;

    public final AppCompatTextView titleText;

    public TitleBinding(ConstraintLayout rootLayout, AppCompatTextView titleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        ConstraintLayout constraintLayoutInvoke = this.rootLayout;
        return constraintLayoutInvoke;
    }
}
