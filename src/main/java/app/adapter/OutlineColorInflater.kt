/*
 * Inflates the outline swatch layout, adds it to the parent only when attach is true, and wraps
 * the root ColorSelectionView in a ColorPairBinding. The shared INFLATER serves as the row factory
 * for OutlineColorAdapter.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ColorPairBinding
import com.brivinor.photoeditor.view.picker.ColorSelectionView

class OutlineColorInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ColorPairBinding> {

    companion object {
        val INFLATER = OutlineColorInflater()
    }

    override fun invoke(
        inflater: LayoutInflater, container: ViewGroup?, attach: Boolean
    ): ColorPairBinding {
        val view = inflater.inflate(2131558554, container, false)
        if (attach) {
            container!!.addView(view)
        }
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The root is the swatch itself, so it fills both binding fields; colorViewSecond is the
        // field the adapter styles.
        val colorView = view as ColorSelectionView
        return ColorPairBinding(colorView, colorView)
    }
}
