/*
 * Builds the four fixed entries for CropRotatePanel's list, with ids 0 to 3, each with a label
 * from the activity's strings and a drawable.
 */
package app.editor

import com.brivinor.photoeditor.R
import app.model2.BlurData

suspend fun CropRotatePanel.loadFilterItems(): ArrayList<BlurData> {
    val context = activity
    return ArrayList<BlurData>().apply {
        add(BlurData(0, context.getString(R.string.no_use_alpha), R.drawable.no_use_alpha))
        add(BlurData(1, context.getString(R.string.none), R.drawable.ic_none))
        add(BlurData(2, context.getString(R.string.circle), R.drawable.bg_circle))
        add(BlurData(3, context.getString(R.string.radial), R.drawable.bg_shape_radial))
    }
}
