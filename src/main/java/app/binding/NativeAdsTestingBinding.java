/*
 * Inflates the native-ads testing screen and keeps its LinearLayoutCompat root, a back button and
 * a RecyclerView. Unlike the other holders, it uses findViewById and stores the results without
 * any presence check.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brivinor.photoeditor.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of layout activity_native_ads_testing.
 */
public final class NativeAdsTestingBinding implements ViewBinding {

    public final LinearLayoutCompat rootView;

    public final MaterialButton backButton;

    public final RecyclerView recyclerView;

    public NativeAdsTestingBinding(LinearLayoutCompat rootView, MaterialButton backButton, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
    }

    public static NativeAdsTestingBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_native_ads_testing, null, false);
        // findViewById returns null for an absent id, and that null is stored in the field as is,
        // with no exception raised. The cast still requires the root to be a LinearLayoutCompat.
        return new NativeAdsTestingBinding((LinearLayoutCompat) root, root.findViewById(R.id.btn_back), root.findViewById(R.id.recycler_view));
    }

    /**
     * Declared with return type View, so callers that need the LinearLayoutCompat must read
     * rootView instead.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
