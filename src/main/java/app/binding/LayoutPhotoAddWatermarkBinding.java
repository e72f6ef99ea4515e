/*
 * Inflates or binds the watermark-adding layout and holds final references to its root
 * ConstraintLayout and its eight required child views. Both inflate overloads finish in bind. bind
 * resolves every view in declaration order and either builds the holder or throws a
 * NullPointerException naming the first missing id. Callers therefore get either a holder whose
 * eight child fields are all non-null or no holder at all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.layer.LayerContainerView;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of layout layout_photo_add_watermark.
 */
public final class LayoutPhotoAddWatermarkBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final View stub;

    public final AppCompatImageView cancelAction;

    public final AppCompatImageView confirmAction;

    public final LayerContainerView watermarkView;

    public final FrameLayout panelContainer;

    public final TabLayout tabLayout;

    public final View tabContentBackground;

    public final ViewPager2 tabViewPager;

    /**
     * Performs plain assignment only. Any caller using this directly instead of bind takes on the
     * job of passing non-null views.
     */
    public LayoutPhotoAddWatermarkBinding(ConstraintLayout rootView, View stub, AppCompatImageView cancelAction, AppCompatImageView confirmAction, LayerContainerView watermarkView, FrameLayout panelContainer, TabLayout tabLayout, View tabContentBackground, ViewPager2 tabViewPager) {
        this.rootView = rootView;
        this.stub = stub;
        this.cancelAction = cancelAction;
        this.confirmAction = confirmAction;
        this.watermarkView = watermarkView;
        this.panelContainer = panelContainer;
        this.tabLayout = tabLayout;
        this.tabContentBackground = tabContentBackground;
        this.tabViewPager = tabViewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for a parentless, unattached inflation, in which the root's layout params come
     * from the XML alone.
     */
    public static LayoutPhotoAddWatermarkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches by itself, because attachToRoot is always false. When
     * attachToParent is true, addView attaches the root afterwards, and the method still returns
     * the binding for the inflated root rather than for the parent. A null parent combined with
     * attachToParent true throws at addView.
     */
    public static LayoutPhotoAddWatermarkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_photo_add_watermark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The labeled block lets any failed lookup jump straight to the shared error path, while id
     * keeps the value set just before that lookup.
     */
    public static LayoutPhotoAddWatermarkBinding bind(View rootView) {
        int id;
        missingId: {
            // stub is searched first, so when stub and any later view are all absent, the error
            // names stub.
            id = R.id.stub;
            View stub = ViewBindings.findChildViewById(rootView, id);
            if (stub == null) {
                break missingId;
            }
            id = R.id.cancelAction;
            AppCompatImageView cancelAction = ViewBindings.findChildViewById(rootView, id);
            if (cancelAction == null) {
                break missingId;
            }
            id = R.id.confirmAction;
            AppCompatImageView confirmAction = ViewBindings.findChildViewById(rootView, id);
            if (confirmAction == null) {
                break missingId;
            }
            id = R.id.watermarkView;
            LayerContainerView watermarkView = ViewBindings.findChildViewById(rootView, id);
            if (watermarkView == null) {
                break missingId;
            }
            id = R.id.panelContainer;
            FrameLayout panelContainer = ViewBindings.findChildViewById(rootView, id);
            if (panelContainer == null) {
                break missingId;
            }
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.tabContentBackground;
            View tabContentBackground = ViewBindings.findChildViewById(rootView, id);
            if (tabContentBackground == null) {
                break missingId;
            }
            id = R.id.tabViewPager;
            ViewPager2 tabViewPager = ViewBindings.findChildViewById(rootView, id);
            if (tabViewPager == null) {
                break missingId;
            }
            // Reached only after all eight lookups succeed. It requires the inflated root to be a
            // ConstraintLayout.
            return new LayoutPhotoAddWatermarkBinding((ConstraintLayout) rootView, stub, cancelAction, confirmAction, watermarkView, panelContainer, tabLayout, tabContentBackground, tabViewPager);
        }
        // Converts the id of the failed lookup into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
