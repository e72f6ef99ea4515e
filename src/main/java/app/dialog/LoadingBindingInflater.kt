/*
 * Builds the loading dialog's binding from dialog_loading, attaching it to the container only when
 * asked, and fails fast if the progress indicator or the title is absent.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivinor.photoeditor.R
import app.binding.TitleBinding
import com.google.android.material.progressindicator.CircularProgressIndicator

object LoadingBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, TitleBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attach: Boolean
    ): TitleBinding {
        // Inflated without attaching so that attachment happens once below; with attach set, a
        // null container throws.
        val view = inflater.inflate(R.layout.dialog_loading, container, false)
        if (attach) {
            container!!.addView(view)
        }

        val idProgress = R.id.progress
        // missingId follows the lookup order, so the error names the first view not found.
        var missingId = idProgress
        if (view.findViewById<CircularProgressIndicator>(idProgress) != null) {
            val idText = R.id.title
            missingId = idText
            val textView = view.findViewById<AppCompatTextView>(idText)
            if (textView != null) {
                // The progress indicator is only checked for presence, not kept, and the root must
                // be a ConstraintLayout or the cast throws.
                return TitleBinding(view as ConstraintLayout, textView)
            }
        }

        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }
}
