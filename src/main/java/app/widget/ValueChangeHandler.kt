package app.widget

import app.editor.CropRotatePanel
import com.brivinor.photoeditor.view.ruler.RulerView

/**
 * The blur panel's ruler: its value is the preview's blur radius (BlurImageView keeps it in 1..25).
 * kind names the panel the handler serves; the blur panel passes 1.
 */
class ValueChangeHandler(private val panel: CropRotatePanel, private val kind: Int) : RulerView.OnValueChangeListener {
    override fun onValueChanged(view: RulerView?, value: Int, fromUser: Boolean) {
        panel.binding.b.blurRadius = value
    }
}
