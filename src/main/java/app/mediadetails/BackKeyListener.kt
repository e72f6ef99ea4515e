/*
 * Handles the back key for bottom-sheet fragments, with index choosing the behaviour. Index 0
 * simply dismisses the sheet. Any other index reads the fragment's binding and, if its confirm
 * button is enabled, clicks it; otherwise it dismisses. The binding is cast to the export-dialog
 * type for index 1 and to the album-move type for all others, so each index must be paired with a
 * fragment of the matching binding type.
 */
package app.mediadetails

import android.content.DialogInterface
import android.view.KeyEvent
import app.binding.AlbumMoveBinding
import app.binding.BottomSheetCustomDimensionBinding as ExportDialogBinding
import app.main.BaseBottomSheetFragment

class BackKeyListener(private val self: BaseBottomSheetFragment<*>, private val index: Int) :
    DialogInterface.OnKeyListener {
    override fun onKey(
        dialog: DialogInterface?,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Only the key release is handled, so one press acts once; every other key or action
        // returns false and falls through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            when (index) {
                0 -> {
                    self.dismissAllowingStateLoss()
                    return true
                }
                1 -> {
                    // The cast throws if index 1 is used with a fragment whose binding is of
                    // another type.
                    val localBinding = self.binding as ExportDialogBinding
                    if (localBinding.confirmButton.isEnabled) {
                        localBinding.confirmButton.performClick()
                    } else {
                        self.dismissAllowingStateLoss()
                    }
                    return true
                }
                else -> {
                    val localBinding = self.binding as AlbumMoveBinding
                    if (localBinding.confirmButton.isEnabled) {
                        localBinding.confirmButton.performClick()
                    } else {
                        self.dismissAllowingStateLoss()
                    }
                    return true
                }
            }
        }
        return false
    }
}
