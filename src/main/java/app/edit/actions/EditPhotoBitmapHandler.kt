/*
 * Picks a job by id for a three-argument callback. Ids 0 and 1 take a bitmap and two flags, show
 * the bitmap in the edit activity's photo view and pass the flags to setControlsEnabled. Any other
 * id takes a flag, an int and a float and forwards the int and the flag to the panel controller's
 * listener. The held value must have the type its id expects, or the cast throws.
 */
package app.edit.actions

import android.graphics.Bitmap
import app.editor3.AttributePanelController
import com.brivinor.photoeditor.ui.edit.EditPhotoActivity

class EditPhotoBitmapHandler(private val value: Any, private val id: Int) : (Any, Any, Any) -> Unit {
    override fun invoke(value1: Any, value2: Any, value3: Any) {
        when (id) {
            0 -> {
                // Each bare cast checks an argument's type and throws ClassCastException on a
                // mismatch; it also smart-casts the argument for the calls below.
                value1 as Bitmap
                value2 as Boolean
                value3 as Boolean
                (value as EditPhotoActivity).apply {
                    binding.photoView.setImageBitmap(value1)
                    setControlsEnabled(value2, value3)
                }
            }
            1 -> {
                value1 as Bitmap
                value2 as Boolean
                value3 as Boolean
                (value as EditPhotoActivity).apply {
                    binding.photoView.setImageBitmap(value1)
                    setControlsEnabled(value2, value3)
                }
            }
            else -> {
                value1 as Boolean
                value2 as Int
                value3 as Float
                (this.value as AttributePanelController).run {
                    // The int goes before the flag here, the reverse of the order in which the
                    // arguments arrive, and false is always passed last.
                    listener(binding.panel, value2, value1, false)
                }
            }
        }
    }
}
