package app.editor3

import android.os.Bundle
import android.view.View
import app.editor.save.TextEditDialog
import app.model2.EditorSecondMenu
import app.parcel.EditorTextAttribute

/**
 * Second-level callbacks of the attribute controller. Kind 1 is the second menu of the outline
 * panel: each item id opens the sheet its title names. Kind 0 applies the background sheet's
 * colours; kind 2 (the colour sheet's presenter) has no action here. Kind 3 is the font sheet's:
 * a font name goes to the text layer, its root view (the sheet closed) brings the layer's menu back.
 */
class EditorActionHandler(
    val owner: AttributePanelController,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when {
            kind == 1 && p1 is EditorSecondMenu -> onActionClick(p1)
            kind == 0 && p1 is IntArray -> owner.binding.editorView.applyColors(true, p1)
            kind == 0 && p1 is Int -> owner.binding.editorView.applyColors(true, intArrayOf(p1))
            kind == 3 && p1 is String -> owner.binding.editorView.updateTextFont(p1, true)
            kind == 3 && p1 is View -> owner.binding.editorView.getCurrentLayerAttribute()?.let { owner.applyAttribute(it, false) }
        }
    }

    /** Ids 100–108 and 400 are image items, 200–205 background items, 300–308 text items. */
    fun onActionClick(item: EditorSecondMenu) {
        val activity = owner.activity
        when (item.menuType) {
            100, 400 -> activity.launchMediaPicker(3)
            200 -> activity.launchMediaPicker(2)
            103 -> owner.showImageFilterPanel()
            105 -> owner.showImageAdjustPanel()
            104 -> owner.showImageCropPanel()
            301 -> owner.showFontPanel()
            302 -> (owner.binding.editorView.getCurrentLayerAttribute() as? EditorTextAttribute)?.let { owner.showSizePanel(it.textColor, 0) }
            108, 203, 307 -> owner.binding.editorView.showLayerEditor(true)
            101 -> owner.showStrokePanel(0)
            303 -> owner.showStrokePanel(1)
            102 -> owner.showShadowPanel(0)
            304 -> owner.showShadowPanel(1)
            106 -> owner.showOpacityPanel(2)
            204 -> owner.showOpacityPanel(1)
            306 -> owner.showOpacityPanel(0)
            107 -> owner.showColorPanel(1)
            202 -> owner.showColorPanel(0)
            308 -> owner.showColorPanel(2)
            201 -> owner.showRotationPanel()
            305 -> owner.showCornerPanel()
            205 -> owner.binding.editorView.deleteCurrentLayer()
            300 -> {
                val dialog = TextEditDialog()
                dialog.arguments = Bundle().apply {
                    putBoolean("useDynamicTheme", activity.useDynamicTheme)
                    putParcelable("textAttribute", owner.binding.editorView.getCurrentLayerAttribute())
                }
                dialog.show(activity.supportFragmentManager, "")
            }
        }
    }
}
