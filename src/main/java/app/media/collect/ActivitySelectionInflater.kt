/*
 * Inflates the media-selection layout with no parent and builds its binding by looking up each
 * required child view in turn. Every lookup is nested inside the previous one's non-null check, so
 * the constructor runs only when all ten views exist. Otherwise control falls through to the end,
 * which reports the first missing view by resource name. The caller gets either a complete binding
 * or a NullPointerException, never a partly filled binding.
 */
package app.media.collect

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.databinding.ActivityMediaSelectionBinding
import com.brivinor.photoeditor.view.expand.ExpandableLayout

internal object ActivitySelectionInflater : (LayoutInflater) -> ActivityMediaSelectionBinding {
    override fun invoke(inflater: LayoutInflater): ActivityMediaSelectionBinding {
        val view = inflater.inflate(R.layout.activity_media_selection, null, false)
        // id of the child view being looked up, reported when it is missing
        var id = 2131361880
        // Before each lookup, id is updated to that lookup's id, so on any failure it still holds
        // the id of the view that was not found. For example, if the image view is absent, id
        // stops at the image view's id and the later lookups never run.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131361880)
        if (recyclerView != null) {
            id = 2131361882
            val bucketSelector = ViewBindings.findChildViewById<AppCompatCheckedTextView>(view, 2131361882)
            if (bucketSelector != null) {
                id = 2131362010
                val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, 2131362010)
                if (frameLayout != null) {
                    id = 2131362118
                    val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362118)
                    if (imageView != null) {
                        id = 2131362123
                        val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362123)
                        if (textView != null) {
                            id = 2131362183
                            val expandable = ViewBindings.findChildViewById<ExpandableLayout>(view, 2131362183)
                            if (expandable != null) {
                                id = 2131362264
                                // The guideline must exist for the binding to be built, but it is
                                // not kept or passed to the constructor.
                                if (ViewBindings.findChildViewById<Guideline>(view, 2131362264) != null) {
                                    id = 2131362594
                                    val secondRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362594)
                                    if (secondRecyclerView != null) {
                                        id = 2131362801
                                        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131362801)
                                        if (toolbar != null) {
                                            id = 2131362802
                                            val secondFrameLayout = ViewBindings.findChildViewById<FrameLayout>(view, 2131362802)
                                            if (secondFrameLayout != null) {
                                                // The root is cast to ConstraintLayout here, so a
                                                // layout whose root is another type throws
                                                // ClassCastException even when every child is
                                                // present.
                                                return ActivityMediaSelectionBinding(view as ConstraintLayout,
                                                    recyclerView, bucketSelector, frameLayout, imageView, textView,
                                                    expandable, secondRecyclerView, toolbar, secondFrameLayout)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This point is reached only when a lookup returned null, and getResourceName turns the
        // stored numeric id into a readable name for the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
