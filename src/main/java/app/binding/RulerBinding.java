/*
 * Inflates a layout built around a scalable GL texture view, a ruler and a list, optionally
 * attaches it, and binds six children to a ConstraintLayout root. inflate checks seven ids in a
 * fixed order. It stops at the first missing one with a NullPointerException that names it. One
 * text view is checked but not kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brivinor.opengllib.ScalableGLTextureView;
import com.brivinor.photoeditor.view.ruler.RulerView;

import androidx.viewbinding.ViewBindings;

public final class RulerBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootLayout;

    public final AppCompatImageView icon;

    public final AppCompatTextView title;

    public final AppCompatImageView action;

    public final ScalableGLTextureView glView;

    public final RecyclerView list;

    public final RulerView ruler;

    /**
     * icon and action are both image views, so swapping them compiles; inflate passes them in
     * lookup order.
     */
    public RulerBinding(ConstraintLayout rootLayout, AppCompatImageView icon, AppCompatTextView title, AppCompatImageView action, ScalableGLTextureView glView, RecyclerView list, RulerView ruler) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.title = title;
        this.action = action;
        this.glView = glView;
        this.list = list;
        this.ruler = ruler;
    }

    /**
     * Attaches before any lookup, so when a child is missing the exception is thrown with the view
     * already in parent. parent must be non-null if attachToParent is true.
     */
    public static RulerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View viewInflate = inflater.inflate(2131558610, parent, false);
        if (attachToParent) {
            parent.addView(viewInflate);
        }
        // i5 tracks the id under lookup; if the GL view is missing, i5 was just set to 2131362253
        // and the message names that resource.
        int i5 = 2131361955;
        // Casts precede the null tests, so a child of the wrong class throws ClassCastException
        // instead of the missing-view exception.
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(viewInflate, 2131361955);
        if (appCompatImageView != null) {
            i5 = 2131362003;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(viewInflate, 2131362003);
            if (appCompatTextView != null) {
                i5 = 2131362031;
                // This second text view must exist but is dropped from the binding.
                if (((AppCompatTextView) ViewBindings.findChildViewById(viewInflate, 2131362031)) != null) {
                    i5 = 2131362079;
                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(viewInflate, 2131362079);
                    if (appCompatImageView2 != null) {
                        i5 = 2131362253;
                        ScalableGLTextureView scalableGLTextureView = (ScalableGLTextureView) ViewBindings.findChildViewById(viewInflate, 2131362253);
                        if (scalableGLTextureView != null) {
                            i5 = 2131362594;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(viewInflate, 2131362594);
                            if (recyclerView != null) {
                                i5 = 2131362620;
                                RulerView rulerView = (RulerView) ViewBindings.findChildViewById(viewInflate, 2131362620);
                                if (rulerView != null) {
                                    // The root is cast to ConstraintLayout only after all seven
                                    // lookups succeed.
                                    return new RulerBinding((ConstraintLayout) viewInflate, appCompatImageView, appCompatTextView, appCompatImageView2, scalableGLTextureView, recyclerView, rulerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName resolves i5 to the resource's name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i5)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        ConstraintLayout constraintLayoutInvoke = this.rootLayout;
        return constraintLayoutInvoke;
    }
}
