/*
 * Builds the GifFrameBinding for the frame-editing panel from layout_gif_photos, and
 * GifPhotosPanel passes it to BaseCustomLayout as a three-argument function. It inflates the
 * layout detached, adds it to the parent only when asked, and then looks up each required child by
 * id. It throws an exception carrying the resource name at the first missing child. It returns a
 * binding over the root only when all children are present, and the root must be a
 * ConstraintLayout or the cast fails.
 */
package app.gif2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.GifFrameBinding
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.GifView

/**
 * gif图片编辑控制板的布局
 */
object GifPhotosInflater : Function3<LayoutInflater, ViewGroup?, Boolean, GifFrameBinding> {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GifFrameBinding {
        // Passing false makes inflate return the layout's own root instead of the parent, which
        // the final cast relies on.
        val rootView = inflater.inflate(R.layout.layout_gif_photos, parent, false)
        if (attachToParent) {
            // A null parent with attachToParent true throws here.
            parent!!.addView(rootView)
        }
        val viewAdd = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.viewAdd)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.viewAdd))

        val viewCancel = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.viewCancel)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.viewCancel))

        val viewDel = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.viewDel)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.viewDel))

        val viewConfirm = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.viewConfirm)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.viewConfirm))

        val gifView = ViewBindings.findChildViewById<GifView>(rootView, R.id.gifView)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.gifView))

        // Checked for presence only; the title is not part of the binding.
        ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tvTitle)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvTitle))

        val rvFrameSeeking = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rvFrameSeeking)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.rvFrameSeeking))
        return GifFrameBinding(rootView as ConstraintLayout, viewAdd, viewCancel, viewDel, viewConfirm, gifView, rvFrameSeeking)
    }

}
