/*
 * Handles a two-argument callback for the edit activity, chosen by id. Id 0 forwards two flags to
 * setControlsEnabled. Any other id takes an optional bitmap, paired with an AdjustImageInfo for id
 * 1 or a FilterInfo otherwise, and shows a non-null bitmap as the preview.
 */
package app.edit.actions

import android.graphics.Bitmap
import app.adjust.AdjustImageInfo
import app.parcel.FilterInfo
import com.brivinor.photoeditor.ui.edit.EditPhotoActivity

class EditPhotoCallback(private val activity: EditPhotoActivity, private val id: Int) : (Any?, Any?) -> Unit {
    override fun invoke(value1: Any?, value2: Any?) {
        activity.apply {
            when (id) {
                0 -> {
                    value1 as Boolean
                    value2 as Boolean
                    activity.setControlsEnabled(value1, value2)
                }
                1 -> {
                    val bitmap = value1 as Bitmap?
                    value2 as AdjustImageInfo
                    // A null bitmap leaves the current preview as it is, but the info cast above
                    // has already run, so a wrong info type still throws.
                    if (bitmap != null) {
                        activity.setPreviewBitmap(bitmap)
                    }
                }
                else -> {
                    val bitmap = value1 as Bitmap?
                    value2 as FilterInfo
                    if (bitmap != null) {
                        activity.setPreviewBitmap(bitmap)
                    }
                }
            }
        }
    }
}
