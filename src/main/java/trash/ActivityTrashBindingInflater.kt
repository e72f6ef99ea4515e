package trash

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar
import app.binding.TrashBinding
import views.ViewFinder

/**
 * Inflates the trash screen and resolves every required child, failing on the first one not found.
 */
object ActivityTrashBindingInflater : (LayoutInflater) -> TrashBinding {
    override fun invoke(inflater: LayoutInflater): TrashBinding {
        // With a null parent the root's own layout attributes are not applied until it is attached
        // elsewhere.
        val rootView = inflater.inflate(2131558447, null, false)
        // Lookups run in order, so only the first missing view is reported.
        val actionLayout = ViewFinder.findChild(rootView, 2131361843) as LinearLayoutCompat?
            ?: rootView.missing(2131361843)
        val emptyLayout = ViewFinder.findChild(rootView, 2131362046) as LinearLayoutCompat?
            ?: rootView.missing(2131362046)
        val emptyText = ViewFinder.findChild(rootView, 2131362047) as AppCompatTextView?
            ?: rootView.missing(2131362047)
        val editToolbar = ViewFinder.findChild(rootView, 2131362110) as MaterialToolbar?
            ?: rootView.missing(2131362110)
        val editToolbarContainer = ViewFinder.findChild(rootView, 2131362111) as FrameLayout?
            ?: rootView.missing(2131362111)
        val editBackButton = ViewFinder.findChild(rootView, 2131362118) as AppCompatImageView?
            ?: rootView.missing(2131362118)
        val editCountText = ViewFinder.findChild(rootView, 2131362120) as AppCompatTextView?
            ?: rootView.missing(2131362120)
        val editNum = ViewFinder.findChild(rootView, 2131362123) as AppCompatTextView?
            ?: rootView.missing(2131362123)
        // The guideline must exist even though the binding does not keep it.
        if (ViewFinder.findChild(rootView, 2131362264) as Guideline? == null) {
            rootView.missing(2131362264)
        }
        val restoreButton = ViewFinder.findChild(rootView, 2131362544) as AppCompatTextView?
            ?: rootView.missing(2131362544)
        val recyclerView = ViewFinder.findChild(rootView, 2131362594) as RecyclerView?
            ?: rootView.missing(2131362594)
        val deleteButton = ViewFinder.findChild(rootView, 2131362604) as AppCompatTextView?
            ?: rootView.missing(2131362604)
        val swipeRefreshLayout = ViewFinder.findChild(rootView, 2131362741) as SwipeRefreshLayout?
            ?: rootView.missing(2131362741)
        val toolbar = ViewFinder.findChild(rootView, 2131362801) as MaterialToolbar?
            ?: rootView.missing(2131362801)
        val toolbarContainer = ViewFinder.findChild(rootView, 2131362802) as FrameLayout?
            ?: rootView.missing(2131362802)
        // The layout root must be a ConstraintLayout or this cast throws.
        return TrashBinding(rootView as ConstraintLayout, actionLayout, emptyLayout, emptyText, editToolbar, editToolbarContainer, editBackButton, editCountText, editNum, restoreButton, recyclerView, deleteButton, swipeRefreshLayout, toolbar, toolbarContainer)
    }

    /**
     * Returns Nothing so it can follow ?: and leave each lookup non-null.
     */
    private fun View.missing(id: Int): Nothing{
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
