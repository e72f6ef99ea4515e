/*
 * Builds the FrameBinding for the circular loading layout. It inflates without attaching, adds the
 * root to the parent only on request, and checks that the scrim and progress views exist before
 * wrapping the root.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.binding.FrameBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.ShadowFrameLayout

object CircleLoadingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FrameBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FrameBinding {
        val root = inflater.inflate(R.layout.layout_loading_circle, parent, false)
        // Inflating with the parent but attach false still lets the parent supply layout params,
        // and attachment happens here instead; a true flag with a null parent fails at !!.
        if (attachToParent) parent!!.addView(root)
        val scrim = ViewBindings.findChildViewById(root, R.id.loading_container_bg) as ShadowFrameLayout?
        val indicator = ViewBindings.findChildViewById(root, R.id.loading_progress) as CircularProgressIndicator?
        if (scrim == null || indicator == null) {
            val missingId = if (scrim == null) R.id.loading_container_bg else R.id.loading_progress
            val name = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $name")
        }
        return FrameBinding(root as FrameLayout, 0)
    }
}
