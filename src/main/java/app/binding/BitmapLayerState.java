/*
 * Wraps the watermark editor's LayoutPhotoAddWatermarkBinding under another set of field names.
 * inflate lets PhotoAddWatermarkBindingInflater.INSTANCE build that binding and passes the parent
 * and attach flag through unchanged. The constructor copies its view references across, and the
 * wrapped binding itself is not kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import app.editor.PhotoAddWatermarkBindingInflater;
import com.brivinor.photoeditor.view.layer.LayerContainerView;
import com.google.android.material.tabs.TabLayout;

/**
 * The watermark editor's views of layout_photo_add_watermark, under the names its callers read.
 * layerContainer, layerView, layerStore and bitmapLayerState are all the one LayerContainerView.
 */
public final class BitmapLayerState implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootView;

    public final View bottomBar;

    public final AppCompatImageView cancelButton;

    public final AppCompatImageView confirmButton;

    public final LayerContainerView layerContainer;

    public final LayerContainerView layerView;

    public final LayerContainerView layerStore;

    public final LayerContainerView bitmapLayerState;

    public final FrameLayout frameContainer;

    public final TabLayout tabLayout;

    public final View topBar;

    public final ViewPager2 viewPager;

    /**
     * Several fields take names other than their source: bottomBar is the binding's stub, topBar
     * its tabContentBackground, frameContainer its panelContainer and viewPager its tabViewPager.
     * b is read only here, so it must already hold its views when passed.
     */
    public BitmapLayerState(LayoutPhotoAddWatermarkBinding b) {
        this.rootView = b.rootView;
        this.bottomBar = b.stub;
        this.cancelButton = b.cancelAction;
        this.confirmButton = b.confirmAction;
        this.layerContainer = b.watermarkView;
        this.layerView = b.watermarkView;
        this.layerStore = b.watermarkView;
        this.bitmapLayerState = b.watermarkView;
        this.frameContainer = b.panelContainer;
        this.tabLayout = b.tabLayout;
        this.topBar = b.tabContentBackground;
        this.viewPager = b.tabViewPager;
    }

    public static BitmapLayerState inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new BitmapLayerState(PhotoAddWatermarkBindingInflater.INSTANCE.inflate(inflater, parent, attachToParent));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
