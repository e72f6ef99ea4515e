package app.album3

import android.window.OnBackInvokedCallback

/** Back on API 33 and above for AlbumSelectDialog: confirm when enabled, else dismiss. */
class SelectBackCallback(private val dialog: AlbumSelectDialog) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        val localBinding = dialog.binding!!
        if (localBinding.btnConfirm.isEnabled) {
            localBinding.btnConfirm.performClick()
        } else {
            dialog.dismissAllowingStateLoss()
        }
    }
}
