/*
 * Inflates a list-row layout and binds eight required children plus the ConstraintLayout root.
 * inflate checks the children one at a time in a fixed order and stops at the first missing one,
 * throwing a NullPointerException that names it. A binding is returned only when all eight are
 * found. The constructor itself performs no checks, so anything built directly must pass views
 * that already belong together.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.viewbinding.ViewBindings;

public final class ListItemBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootLayout;

    public final MaterialCheckBox checkBox;

    public final View divider;

    public final AppCompatImageView iconStart;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatImageView iconEnd;

    public final AppCompatTextView badgeText;

    public final AppCompatImageView actionIcon;

    public ListItemBinding(ConstraintLayout rootLayout, MaterialCheckBox checkBox, View divider, AppCompatImageView iconStart, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatImageView iconEnd, AppCompatTextView badgeText, AppCompatImageView actionIcon) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.divider = divider;
        this.iconStart = iconStart;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconEnd = iconEnd;
        this.badgeText = badgeText;
        this.actionIcon = actionIcon;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        ConstraintLayout constraintLayoutInvoke = this.rootLayout;
        return constraintLayoutInvoke;
    }

    /**
     * Inflates against parent for layout parameters without attaching; the caller must add the
     * returned root to a parent.
     */
    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View viewInflate2 = inflater.inflate(2131558556, parent, false);
        // i5 always holds the id of the lookup in progress, because each branch assigns it before
        // searching. For example, if the checkbox and divider are found but the start icon is not,
        // i5 is 2131362189 when control reaches the throw.
        int i5 = 2131361975;
        // Each result is cast before its null test, so a view of an unexpected class at one of
        // these ids throws ClassCastException rather than the missing-view exception.
        MaterialCheckBox materialCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(viewInflate2, 2131361975);
        if (materialCheckBox != null) {
            i5 = 2131362024;
            // The divider is bound as a plain View, so any view class at this id passes.
            View viewQ = ViewBindings.findChildViewById(viewInflate2, 2131362024);
            if (viewQ != null) {
                i5 = 2131362189;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(viewInflate2, 2131362189);
                if (appCompatImageView != null) {
                    i5 = 2131362251;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(viewInflate2, 2131362251);
                    if (appCompatTextView != null) {
                        i5 = 2131362335;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(viewInflate2, 2131362335);
                        if (appCompatTextView2 != null) {
                            i5 = 2131362548;
                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(viewInflate2, 2131362548);
                            if (appCompatImageView2 != null) {
                                i5 = 2131362844;
                                AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(viewInflate2, 2131362844);
                                if (appCompatTextView3 != null) {
                                    i5 = 2131362847;
                                    AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(viewInflate2, 2131362847);
                                    if (appCompatImageView3 != null) {
                                        // The nine references follow constructor order. The three
                                        // text views and three image views could be reordered
                                        // without a compile error, so lookup order and parameter
                                        // positions must be kept in step.
                                        return new ListItemBinding((ConstraintLayout) viewInflate2, materialCheckBox, viewQ, appCompatImageView, appCompatTextView, appCompatTextView2, appCompatImageView2, appCompatTextView3, appCompatImageView3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. getResourceName turns i5 into the
        // resource's name for the message, and would itself throw Resources.NotFoundException for
        // an unknown id.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate2.getResources().getResourceName(i5)));
    }
}
