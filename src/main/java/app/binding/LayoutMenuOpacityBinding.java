/*
 * Holds six views of an opacity menu: the root FrameLayout, a close image, an inner FrameLayout, a
 * slider and two text views. Its only constructor takes all six ready-found views and does no
 * lookup of its own.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.google.android.material.slider.Slider;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout layout_menu_opacity; built by its hand-written inflater, which throws before
 * constructing when a required child is missing.
 */
public final class LayoutMenuOpacityBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final FrameLayout opacityMenu;

    @NonNull
    public final Slider seekbar;

    @NonNull
    public final AppCompatTextView tvSeekMax;

    @NonNull
    public final AppCompatTextView tvSeekMin;

    public LayoutMenuOpacityBinding(
            @NonNull final FrameLayout rootView,
            @NonNull final AppCompatImageView btnClose,
            @NonNull final FrameLayout opacityMenu,
            @NonNull final Slider seekbar,
            @NonNull final AppCompatTextView tvSeekMax,
            @NonNull final AppCompatTextView tvSeekMin
    ) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.opacityMenu = opacityMenu;
        this.seekbar = seekbar;
        this.tvSeekMax = tvSeekMax;
        this.tvSeekMin = tvSeekMin;
    }

    /**
     * Returns rootView typed as View. Callers that need FrameLayout methods can read the rootView
     * field instead.
     */
    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
