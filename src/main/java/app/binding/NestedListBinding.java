package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivinor.photoeditor.databinding.FragmentMosaicMenuBinding;
import com.brivinor.photoeditor.view.NestedScrollableHost;

/**
 * The scroll host is the root returned to callers; the list is held as a separate field.
 */
public final class NestedListBinding implements androidx.viewbinding.ViewBinding {
    public final NestedScrollableHost host;

    public final RecyclerView list;

    public NestedListBinding(NestedScrollableHost host, RecyclerView list) {
        this.host = host;
        this.list = list;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.host;
    }

    /** The layout is fragment_mosaic_menu: a NestedScrollableHost holding one RecyclerView. */
    public static NestedListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        FragmentMosaicMenuBinding binding = FragmentMosaicMenuBinding.inflate(inflater, parent, attachToParent);
        return new NestedListBinding(binding.rootView, binding.list);
    }
}
