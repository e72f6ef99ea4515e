/*
 * Pairs a NestedScrollableHost root with a RecyclerView and stores both without checks; getRoot
 * returns the host.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivinor.photoeditor.view.NestedScrollableHost;

public final class PagerListBinding implements androidx.viewbinding.ViewBinding {
    public final NestedScrollableHost host;

    public final RecyclerView list;

    public PagerListBinding(NestedScrollableHost host, RecyclerView list) {
        this.host = host;
        this.list = list;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.host;
    }
}
