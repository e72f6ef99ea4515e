/*
 * Handles a back gesture by switching on the Int a and casting the object b to match. A value of 0
 * forwards to a MaterialBackHandler, 1 dismisses a FolderPickerSheet, 2 acts on an AlbumGroupSheet
 * and any other value acts on an AlbumSelectDialog. The two album targets confirm if their confirm
 * button is enabled and dismiss otherwise.
 */
package com.google.android.material.motion

import app.album3.AlbumGroupSheet
import app.album3.AlbumSelectDialog
import android.window.OnBackInvokedCallback
import app.binding.AlbumMoveBinding
import app.binding.ExportDialogBinding
import app.mediadetails.FolderPickerSheet

public class b(o: Any, i: Int) : OnBackInvokedCallback {
    /**
     * Chooses the branch in onBackInvoked and must agree with the runtime type of b, or the cast
     * throws ClassCastException.
     */
    @JvmField
    public val a: Int = i
    @JvmField
    public val b: Any = o

    public override fun onBackInvoked() {
        val i: Int = this.a
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    val dialog: AlbumSelectDialog = this.b as AlbumSelectDialog
                    // performClick makes back take the same path as tapping confirm. The binding!!
                    // throws if the binding is null.
                    if ((dialog.binding!! as ExportDialogBinding).confirmButton.isEnabled) {
                        (dialog.binding!! as ExportDialogBinding).confirmButton.performClick()
                    } else {
                        // Allowing state loss lets the dismiss go through even after the host's
                        // state has been saved.
                        dialog.dismissAllowingStateLoss()
                    }
                } else {
                    val sheet: AlbumGroupSheet = this.b as AlbumGroupSheet
                    if ((sheet.binding!! as AlbumMoveBinding).confirmButton.isEnabled) {
                        (sheet.binding!! as AlbumMoveBinding).confirmButton.performClick()
                    } else {
                        sheet.dismissAllowingStateLoss()
                    }
                }
            } else {
                (this.b as FolderPickerSheet).dismissAllowingStateLoss()
            }
        } else {
            (this.b as MaterialBackHandler).handleBackInvoked()
        }
    }
}
