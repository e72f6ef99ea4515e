/*
 * Wraps an outer LinearLayoutCompat root and an inner one for menu content; the caller supplies
 * all views and the bindingType tag, and getRoot returns the outer layout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class LinearMenuBinding implements ViewBinding {

    // which of the merged layouts this binding holds
    public final int bindingType;

    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat layoutMenuCompose;


    /**
     * bindingType is stored as given with no range check, so readers must cope with any value the
     * caller passes.
     */
    public LinearMenuBinding(
            @NonNull final LinearLayoutCompat rootView,
            @NonNull final LinearLayoutCompat layoutMenuCompose,
            final int bindingType
    ) {
        this.bindingType = bindingType;
        this.rootView = rootView;
        this.layoutMenuCompose = layoutMenuCompose;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
