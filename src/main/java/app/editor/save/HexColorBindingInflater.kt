/*
 * Builds the view binding for the hex color input sheet. It inflates the layout, attaches it only
 * when asked, and then checks for seven child views in a fixed chain. If all seven exist it
 * returns a binding over four of them; otherwise it throws with the name of the first view that is
 * absent. The shared INFLATER instance is the one the dialog fragment passes to its base class.
 */
package app.editor.save

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.BottomSheetInputHexColorBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.brivinor.photoeditor.R

public class HexColorBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetInputHexColorBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean,
    ): BottomSheetInputHexColorBinding {
        // The layout is inflated with attachToParent set to false and is added to p2 by hand only
        // when p3 is true. In that case p2 must not be null, or the !! throws.
        val root = p1.inflate(R.layout.bottom_sheet_input_hex_color, p2, false)
        if (p3) {
            p2!!.addView(root)
        }
        // Look up the required child views; the first one that is missing gets reported
        var missingId = R.id.cancel_button
        val cancelButton = ViewBindings.findChildViewById<MaterialButton>(root, missingId)
        if (cancelButton != null) {
            // missingId is set before each lookup, so when a lookup fails it still holds that
            // view's id for the error message.
            missingId = 2131362002
            if (ViewBindings.findChildViewById<LinearLayoutCompat>(root, missingId) != null) {
                missingId = 2131362077
                val handleView = ViewBindings.findChildViewById<View>(root, missingId)
                if (handleView != null) {
                    missingId = 2131362105
                    if (ViewBindings.findChildViewById<MaterialDivider>(root, missingId) != null) {
                        missingId = 2131362269
                        val hexInput = ViewBindings.findChildViewById<AppCompatEditText>(root, missingId)
                        if (hexInput != null) {
                            missingId = R.id.confirm_button
                            val confirmButton = ViewBindings.findChildViewById<MaterialButton>(root, missingId)
                            if (confirmButton != null) {
                                missingId = 2131362797
                                if (ViewBindings.findChildViewById<AppCompatTextView>(root, missingId) != null) {
                                    // The other three checked views must exist but are not kept in
                                    // the binding. The root must be a ConstraintLayout, or the
                                    // cast throws.
                                    return BottomSheetInputHexColorBinding(
                                        root as ConstraintLayout,
                                        cancelButton,
                                        handleView,
                                        hexInput,
                                        confirmButton
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and the resource name of missingId goes
        // into the exception text.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    public companion object {
        public val INFLATER: HexColorBindingInflater = HexColorBindingInflater()
    }
}
