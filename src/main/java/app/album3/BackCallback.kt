package app.album3

import android.window.OnBackInvokedCallback

/** Back on API 33 and above, as BackKeyListener kind 2: confirm when enabled, else dismiss. */
class BackCallback(private val sheet: AlbumGroupSheet) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        val localBinding = sheet.binding!!
        if (localBinding.confirmButton.isEnabled) {
            localBinding.confirmButton.performClick()
        } else {
            sheet.dismissAllowingStateLoss()
        }
    }
}
