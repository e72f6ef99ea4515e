/*
 * Binds a sticker menu with a close image, a title, a TabLayout and a ViewPager2 under a
 * FrameLayout root. inflate passes the new root to bind, which fetches the four children in order
 * and throws naming the first one missing. The root itself fills both rootView and rootLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of layout layout_menu_sticker.
 */
public final class LayoutMenuStickerBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final AppCompatImageView closeImage;

    /**
     * Same object as rootView when the binding is built by bind. It is the third constructor
     * argument.
     */
    public final FrameLayout rootLayout;

    public final AppCompatTextView titleText;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    public LayoutMenuStickerBinding(FrameLayout rootView, AppCompatImageView closeImage, FrameLayout rootLayout, AppCompatTextView titleText, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutMenuStickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached, then adds to parent only when attachToParent is true. parent must be
     * non-null in that case, or addView throws NullPointerException.
     */
    public static LayoutMenuStickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558601, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is assigned before each lookup, so a break leaves it on the view that was not found and
     * the exception names that view. No later lookup runs after a miss.
     */
    public static LayoutMenuStickerBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131362079;
            AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }
            id = 2131362723;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = 2131362744;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = 2131362851;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // The root is cast twice, for rootView and rootLayout. It throws ClassCastException if
            // the root is not a FrameLayout.
            return new LayoutMenuStickerBinding((FrameLayout) rootView, closeImage, (FrameLayout) rootView, titleText, tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
