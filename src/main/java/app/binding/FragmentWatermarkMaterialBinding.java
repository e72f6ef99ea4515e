/*
 * Binds an opacity panel under a ConstraintLayout root: a Material Slider, a text view for its
 * value and a RecyclerView. bind resolves the three ids in order and builds the binding only once
 * each is found, so callers can use any field without null checks. The slider is stored twice, as
 * slider and as opacitySlider, and both fields hold the same Slider object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.google.android.material.slider.Slider;

/**
 * Holds the views of layout fragment_watermark_material.
 */
public final class FragmentWatermarkMaterialBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final Slider slider;

    public final AppCompatTextView tvRadiusValue;

    public final RecyclerView recyclerView;

    // The same view as slider, under the name other callers read.
    public final Slider opacitySlider;

    /**
     * The slider argument is stored in both slider and opacitySlider, so the two fields always
     * refer to one object.
     */
    public FragmentWatermarkMaterialBinding(ConstraintLayout rootView, Slider slider, AppCompatTextView tvRadiusValue, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.slider = slider;
        this.tvRadiusValue = tvRadiusValue;
        this.recyclerView = recyclerView;
        this.opacitySlider = slider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentWatermarkMaterialBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches directly; with attachToParent true the root is added to parent
     * afterwards, which needs a non-null parent.
     */
    public static FragmentWatermarkMaterialBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_watermark_material, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWatermarkMaterialBinding bind(View rootView) {
        int id;
        missingId: {
            // Field names differ from the ids here: slider comes from seekbar_material_alpha and
            // tvRadiusValue from text_alpha_value, so search by id name to find the matching views
            // in the layout.
            id = R.id.seekbar_material_alpha;
            Slider slider = ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }
            id = R.id.text_alpha_value;
            AppCompatTextView tvRadiusValue = ViewBindings.findChildViewById(rootView, id);
            if (tvRadiusValue == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // Reached only when all three lookups returned non-null; a missing view leaves the
            // block early with id set to that view's id.
            return new FragmentWatermarkMaterialBinding((ConstraintLayout) rootView, slider, tvRadiusValue, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
