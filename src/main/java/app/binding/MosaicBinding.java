/*
 * Inflates or binds the mosaic editing layout and keeps final references to the root
 * ConstraintLayout and eight required child views. The constructor also fills five alias fields,
 * each pointing to one of those views. Both inflate overloads end in bind, which resolves the
 * eight views in declaration order. bind either returns the filled holder or throws a
 * NullPointerException naming the first id it could not find.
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
import com.brivinor.photoeditor.view.MosaicSizeView;
import com.brivinor.photoeditor.view.mosaic.MosaicView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of layout layout_photo_add_mosaic.
 */
public final class MosaicBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatImageView ivBack;

    public final MaterialButton checkPadView;

    public final AppCompatImageView ivApply;

    public final MosaicSizeView mosaicAdjustView;

    public final MosaicView mosaicView;

    public final FrameLayout mosaicViewPad;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    // The same view as ivBack, under the name other callers read.
    public final AppCompatImageView btnCancel;

    // The same view as ivApply, under the name other callers read.
    public final AppCompatImageView btnSave;

    // The same view as checkPadView, under the name other callers read.
    public final MaterialButton btnUndo;

    // The same view as mosaicAdjustView, under the name other callers read.
    public final MosaicSizeView mosaicSizeView;

    // The same view as mosaicViewPad, under the name other callers read.
    public final FrameLayout bottomPanel;

    /**
     * Takes only the eight resolved views. It then copies five of them into the alias fields, as
     * listed here: btnCancel from ivBack, btnSave from ivApply, btnUndo from checkPadView,
     * mosaicSizeView from mosaicAdjustView, and bottomPanel from mosaicViewPad. Since every field
     * is final, an alias can never come to differ from its source, and a change made through one
     * name shows through the other.
     */
    public MosaicBinding(ConstraintLayout rootView, AppCompatImageView ivBack, MaterialButton checkPadView, AppCompatImageView ivApply, MosaicSizeView mosaicAdjustView, MosaicView mosaicView, FrameLayout mosaicViewPad, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.checkPadView = checkPadView;
        this.ivApply = ivApply;
        this.mosaicAdjustView = mosaicAdjustView;
        this.mosaicView = mosaicView;
        this.mosaicViewPad = mosaicViewPad;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.btnCancel = ivBack;
        this.btnSave = ivApply;
        this.btnUndo = checkPadView;
        this.mosaicSizeView = mosaicAdjustView;
        this.bottomPanel = mosaicViewPad;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, so the root's layout params come from the
     * XML alone.
     */
    public static MosaicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false, so the return value wraps the inflated root. When
     * attachToParent is true, the root is added afterwards, which throws if parent is null.
     */
    public static MosaicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_photo_add_mosaic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind does not look up any of the alias fields by id. They exist only through the
     * constructor, so adding a view here means adding both a lookup and a constructor argument.
     */
    public static MosaicBinding bind(View rootView) {
        int id;
        missingId: {
            // Each step sets id before searching, so a missing view leaves id on that step. If
            // ivBack is absent, the error names ivBack even when later views are absent too.
            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.checkPadView;
            MaterialButton checkPadView = ViewBindings.findChildViewById(rootView, id);
            if (checkPadView == null) {
                break missingId;
            }
            id = R.id.ivApply;
            AppCompatImageView ivApply = ViewBindings.findChildViewById(rootView, id);
            if (ivApply == null) {
                break missingId;
            }
            id = R.id.mosaicAdjustView;
            MosaicSizeView mosaicAdjustView = ViewBindings.findChildViewById(rootView, id);
            if (mosaicAdjustView == null) {
                break missingId;
            }
            id = R.id.mosaicView;
            MosaicView mosaicView = ViewBindings.findChildViewById(rootView, id);
            if (mosaicView == null) {
                break missingId;
            }
            id = R.id.mosaicViewPad;
            FrameLayout mosaicViewPad = ViewBindings.findChildViewById(rootView, id);
            if (mosaicViewPad == null) {
                break missingId;
            }
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // Runs only after all eight lookups succeed, and fails with a ClassCastException if
            // the root is not a ConstraintLayout.
            return new MosaicBinding((ConstraintLayout) rootView, ivBack, checkPadView, ivApply, mosaicAdjustView, mosaicView, mosaicViewPad, tabLayout, viewPager);
        }
        // Resolves the failed lookup's id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
