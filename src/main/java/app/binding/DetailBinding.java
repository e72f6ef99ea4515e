/*
 * Keeps references to seven views under a ConstraintLayout root, among them a zoomable PhotoView
 * and a RecyclerView, and returns that layout from getRoot. The constructor only stores what it is
 * given and checks nothing.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;

public final class DetailBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootLayout;

    public final AppCompatTextView title;

    public final PhotoView photoView;

    public final RecyclerView recycler;

    public final AppCompatImageView iconStart;

    public final AppCompatTextView label;

    public final AppCompatImageView iconEnd;

    /**
     * Order matters: iconStart and iconEnd share a type, as do title and label, so swapping them
     * compiles but binds the wrong views.
     */
    public DetailBinding(ConstraintLayout rootLayout, AppCompatTextView title, PhotoView photoView, RecyclerView recycler, AppCompatImageView iconStart, AppCompatTextView label, AppCompatImageView iconEnd) {
        this.rootLayout = rootLayout;
        this.title = title;
        this.photoView = photoView;
        this.recycler = recycler;
        this.iconStart = iconStart;
        this.label = label;
        this.iconEnd = iconEnd;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        ConstraintLayout constraintLayoutInvoke = this.rootLayout;
        return constraintLayoutInvoke;
    }
}
