/*
 * Builds the fingerprint-unlock view binding from the fingerprint_unlock layout, attaching the
 * view to the parent only on request. It checks six child ids and throws a NullPointerException
 * naming the first one that is missing. The binding receives the root and four of those views. The
 * scan view and the title text must exist but are not passed on. The class holds no state, so the
 * single INFLATER instance is shared.
 */
package app.album3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.FingerprintUnlockBinding
import com.google.android.material.button.MaterialButton
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.FingerprintScanView

internal class FingerprintUnlockInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FingerprintUnlockBinding> {
  public override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
  ): FingerprintUnlockBinding {
    // With attachToRoot false, inflate returns the layout root, which is what the lookups search.
    val view = inflater.inflate(R.layout.fingerprint_unlock, parent, false)
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent!!.addView(view)
    }
    // Each required child is checked in turn, and the first missing id stops inflation.
    val R_id_cancel_button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.cancel_button)
    if (R_id_cancel_button == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.cancel_button)}")
    }
    val R_id_message_text = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.message_text)
    if (R_id_message_text == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.message_text)}")
    }
    val R_id_message_divider = ViewBindings.findChildViewById<View>(view, R.id.message_divider)
    if (R_id_message_divider == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.message_divider)}")
    }
    // Found only to prove the view exists; it is not stored.
    val R_id_fingerprint_scan_view = ViewBindings.findChildViewById<FingerprintScanView>(view,
        R.id.fingerprint_scan_view)
    if (R_id_fingerprint_scan_view == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.fingerprint_scan_view)}")
    }
    val R_id_confirm_button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.confirm_button)
    if (R_id_confirm_button == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.confirm_button)}")
    }
    // Checked like the others but likewise left out of the binding.
    val R_id_title_text = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title_text)
    if (R_id_title_text == null) {
      throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.title_text)}")
    }
    // The root must be a ConstraintLayout or the cast throws. The remaining arguments follow the
    // binding constructor's order: cancel, message text, divider, confirm.
    return FingerprintUnlockBinding(view as ConstraintLayout,
      R_id_cancel_button,
      R_id_message_text,
      R_id_message_divider,
      R_id_confirm_button)
  }

  internal companion object {
    public val INFLATER: FingerprintUnlockInflater = FingerprintUnlockInflater()
  }
}
