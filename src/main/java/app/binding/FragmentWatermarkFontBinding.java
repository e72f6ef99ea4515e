/*
 * Binds a FrameLayout root that holds a font RecyclerView and a LinearLayoutCompat progress
 * container, both required. inflate builds the tree and passes its root to bind. bind finds
 * font_list and then progress_layout, and stops at the first absent one with a
 * NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;

/**
 * Holds the views of layout fragment_watermark_font.
 */
public final class FragmentWatermarkFontBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final RecyclerView fontList;

    public final LinearLayoutCompat progressLayout;

    public FragmentWatermarkFontBinding(FrameLayout rootView, RecyclerView fontList, LinearLayoutCompat progressLayout) {
        this.rootView = rootView;
        this.fontList = fontList;
        this.progressLayout = progressLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentWatermarkFontBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for layout params during inflation, and attaching happens later through
     * addView; so attachToParent true with a null parent throws.
     */
    public static FragmentWatermarkFontBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_watermark_font, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWatermarkFontBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so on failure it still names the view that was not found;
        // e.g. with font_list present and progress_layout absent, progress_layout is reported.
        missingId: {
            id = R.id.font_list;
            RecyclerView fontList = ViewBindings.findChildViewById(rootView, id);
            if (fontList == null) {
                break missingId;
            }
            id = R.id.progress_layout;
            LinearLayoutCompat progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }
            // The cast assumes the layout root is a FrameLayout; getRoot later returns this same
            // object.
            return new FragmentWatermarkFontBinding((FrameLayout) rootView, fontList, progressLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
