package app.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of layout layout_outline_panel (the editor's second-level menu panel). The root
 * ConstraintLayout fills both the first and the last slot.
 */
public final class PanelBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatImageView leftFadeView;

    public final View dividerView;

    public final RecyclerView menuList;

    public final ConstraintLayout panelLayout;

    public PanelBinding(ConstraintLayout rootView, AppCompatImageView leftFadeView, View dividerView, RecyclerView menuList, ConstraintLayout panelLayout) {
        this.rootView = rootView;
        this.leftFadeView = leftFadeView;
        this.dividerView = dividerView;
        this.menuList = menuList;
        this.panelLayout = panelLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
