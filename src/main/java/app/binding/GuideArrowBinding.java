/*
 * Inflates the guide layout, optionally attaches it to a parent, then lets bind look up the
 * required arrow child and wrap both views. inflate always goes through bind, so the missing-view
 * check covers freshly inflated views and views bound from elsewhere alike.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;

import com.brivinor.photoeditor.view.GuideArrowView;

public final class GuideArrowBinding implements androidx.viewbinding.ViewBinding {

    public final FrameLayout rootLayout;

    public final GuideArrowView arrow;

    public GuideArrowBinding(FrameLayout rootLayout, GuideArrowView arrow) {
        this.rootLayout = rootLayout;
        this.arrow = arrow;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        FrameLayout frameLayoutInvoke = this.rootLayout;
        return frameLayoutInvoke;
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it. The view
     * is attached before bind runs, so a failed arrow lookup leaves it already in the parent.
     */
    public static GuideArrowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_pdf_item_action_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GuideArrowBinding bind(View rootView) {
        int id = R.id.arrow;
        GuideArrowView arrow = ViewBindings.findChildViewById(rootView, id);
        if (arrow == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast to FrameLayout; a root of any other class throws ClassCastException
        // here.
        return new GuideArrowBinding((FrameLayout) rootView, arrow);
    }
}
