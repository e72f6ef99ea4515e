package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.brivinor.photoeditor.view.GuideArrowView;

/**
 * Binds a FrameLayout root and a GuideArrowView; the frame is returned as root and the arrow is
 * reached through its field.
 */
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
}
