/*
 * When a BottomSheetDialog is shown, finds its Material design_bottom_sheet container and hands it
 * to the fragment's onViewAttached; if the view is absent, nothing is called.
 */
package app.main

import android.content.DialogInterface
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(
    val fragment: BaseBottomSheetFragment<*>,
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        val sheetView = (dialog as BottomSheetDialog)
            .findViewById<View?>(R.id.design_bottom_sheet)
        if (sheetView != null) {
            fragment.onViewAttached(sheetView)
        }
    }
}
