/*
 * Inflates the photo filter layout and binds its required child views into a FilterBinding,
 * looking each one up in a fixed order. The view is always inflated unattached and is added to
 * group afterwards when attach is true, so group must not be null in that case. Any lookup that
 * returns null drops through to the end of the method. There missingId still holds the ID of the
 * first absent view, and its resource name goes into the thrown NullPointerException.
 */
package app.editor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.FilterBinding
import com.brivinor.opengllib.ScalableGLTextureView
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.ruler.RulerMaskView
import com.brivinor.photoeditor.view.ruler.RulerView

object FilterBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FilterBinding {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attach: Boolean): FilterBinding {
        val view = inflater.inflate(R.layout.layout_photo_filter, group, false)
        if (attach) group!!.addView(view)
        // missingId is reassigned just before each lookup, so it always names the view being
        // searched for. For example, if ivBack and tvTitle exist but tvApply does not, the error
        // reports tvApply.
        var missingId = R.id.ivBack
        val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivBack)
        if (ivBack != null) {
            missingId = R.id.tvTitle
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvTitle)
            if (tvTitle != null) {
                missingId = R.id.tvApply
                // tvApply is only checked for presence and is not passed into the binding, so the
                // layout must still contain it.
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvApply) != null) {
                    missingId = R.id.ivApply
                    val ivApply = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivApply)
                    if (ivApply != null) {
                        missingId = R.id.viewFilterPreview
                        val viewFilterPreview = ViewBindings.findChildViewById<ScalableGLTextureView>(view, R.id.viewFilterPreview)
                        if (viewFilterPreview != null) {
                            missingId = R.id.menuRecyclerView
                            val menuRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.menuRecyclerView)
                            if (menuRecyclerView != null) {
                                missingId = R.id.fLattice
                                val fLattice = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fLattice)
                                if (fLattice != null) {
                                    missingId = R.id.rulerMaskView
                                    val rulerMaskView = ViewBindings.findChildViewById<RulerMaskView>(view, R.id.rulerMaskView)
                                    if (rulerMaskView != null) {
                                        missingId = R.id.rulerView
                                        val rulerView = ViewBindings.findChildViewById<RulerView>(view, R.id.rulerView)
                                        if (rulerView != null) {
                                            // The inflated root is cast to ConstraintLayout, so a
                                            // layout with another root type fails here with
                                            // ClassCastException. The arguments are positional and
                                            // follow FilterBinding's constructor order.
                                            return FilterBinding(
                                                view as ConstraintLayout,
                                                ivBack,
                                                tvTitle,
                                                ivApply,
                                                viewFilterPreview,
                                                menuRecyclerView,
                                                fLattice,
                                                rulerMaskView,
                                                rulerView
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null; getResourceName turns the recorded
        // ID into its full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
