/*
 * Shows a loading dialog that cannot be cancelled by back press or outside touch, using the view
 * from CircleLoadingInflater; onCreateDialog makes the window background transparent with no
 * dimming.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import app.binding.FrameBinding
import app.main.BaseDialogFragment

class CircleLoadingDialogFragment :
    BaseDialogFragment<FrameBinding>(CircleLoadingInflater) {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    override fun setupViews() {
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }
}
