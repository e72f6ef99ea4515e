/*
 * Forwards layer container events to a text editor panel or to a watermark editor, depending on
 * kind. Clearing and text editing go to the panel for kind 0 and to the watermark editor for every
 * other kind, while adding a text layer is handled only for kind 0. Text info is dispatched
 * through the panel only for kind 0, and watermark info is applied only for kind 1; other kinds
 * fall back to the base listener. The owner must be of the type its kind expects, or the casts
 * throw.
 */
package app.editor

import android.os.Bundle
import android.text.TextPaint
import app.async.MediaUtils
import com.brivinor.photoeditor.view.layer.LayerContainerView.LayerActionListener as ViewBindings
import app.crop.TextOverlay
import app.editor.panel.TextFillFragment
import app.editor.panel.TextFontFragment
import app.editor.panel.TextStyleFragment
import app.editor.views.BaseCustomLayout
import app.overlay.TextInfo
import app.overlay.WatermarkInfo
import sheets.TextInputDialog

/**
 * Layer callbacks: [kind] 0 serves the [TextEditorPanel], any other kind the [WatermarkEditor].
 */
class TextEditorCallback(val owner: BaseCustomLayout<*>, val kind: Int) : ViewBindings() {
    /**
     * Clearing dispatches null text info to the panel, or applies a default WatermarkInfo with
     * true as the flag, whereas onWatermarkInfo passes false.
     */
    override fun onClear() {
        when (kind) {
            0 -> TextEditorPanel.dispatchTextInfo(owner as TextEditorPanel, null)
            else -> (owner as WatermarkEditor).applyWatermarkInfo(WatermarkInfo(), true)
        }
    }

    override fun onAddText(x: Float, y: Float) {
        when (kind) {
            0 -> {
                val panel = owner as TextEditorPanel
                val container = panel.binding.layerContainer
                val activity = panel.activity
                val text = activity.getString(2131951960)
                // Starts from a TextInfo holding only a hint. It then takes the current settings
                // from each tab fragment that is found and added: the f0 style tab for colour and
                // decorations, the f1 fill tab for the background, and the f2 font tab for the
                // font. Any missing tab leaves its defaults.
                var info = TextInfo(textHint = text)
                (activity.supportFragmentManager.findFragmentByTag("f0") as? TextStyleFragment)
                    ?.takeIf { it.isAdded }?.let { style ->
                        val config = style.buildCurrentConfig()
                        info = info.copy(
                            textColor = config.textColor,
                            isBold = config.isBold,
                            isItalic = config.isItalic,
                            isUnderline = config.isUnderline,
                            isStrikethrough = config.isStrikethrough
                        )
                    }
                (activity.supportFragmentManager.findFragmentByTag("f1") as? TextFillFragment)
                    ?.takeIf { it.isAdded }?.let { fill ->
                        val style = TextFillFragment.currentStyle(fill)
                        info = info.copy(
                            backgroundColor = style.backgroundColor,
                            backgroundOpacity = style.backgroundOpacity
                        )
                    }
                (activity.supportFragmentManager.findFragmentByTag("f2") as? TextFontFragment)
                    ?.takeIf { it.isAdded }?.let { font ->
                        val fontAdapter = font.fontAdapter
                        // An out-of-range selection, such as -1 or a position equal to the list
                        // size, gives a null font instead of an index error.
                        val typeface = if (fontAdapter.selectedPosition in 0 until fontAdapter.fontInfos.size) {
                            fontAdapter.fontInfos[fontAdapter.selectedPosition]
                        } else null
                        info = info.copy(fontInfo = typeface)
                    }
                val textPaint = TextPaint().apply { textSize = info.textSize }
                // With empty text the hint is measured, so a new layer is sized to fit its
                // placeholder.
                val textToMeasure = info.text.ifEmpty { info.textHint }
                val (textWidth, textHeight) = MediaUtils.measureTextSize(textToMeasure, textPaint, -1)
                // The layer box is the text size plus padding on both sides, truncated to whole
                // pixels. For example, 200×50 text with paddings of 16 and 8 gives 232×66.
                val width = (info.paddingHorizontal * 2 + textWidth).toInt()
                val height = (info.paddingVertical * 2 + textHeight).toInt()
                val layoutParams = container.buildLayerParams(
                    width = width,
                    height = height,
                    x = x,
                    y = y
                )
                val overlay = TextOverlay(container.context, layoutParams, info)
                // The new overlay gets the container's current matrix, so it is drawn with the
                // same transform as the existing layers.
                overlay.setDisplayMatrix(container.suppMatrix)
                container.layers.add(overlay)
                // The previously selected layer is deselected before the new overlay becomes the
                // selection, and invalidate then redraws the container.
                container.selectedItem?.clearSelection()
                container.selectedItem = overlay
                container.invalidate()
            }

            else -> {}
        }
    }

    override fun onEditText(text: String) {
        when (kind) {
            0 -> {
                val panel = owner as TextEditorPanel
                // The container is flagged before the input sheet opens, and the sheet receives
                // the current text under the key "text".
                panel.binding.layerContainer.setTextFlag(true)
                val sheet = TextInputDialog()
                sheet.arguments = Bundle().apply {
                    putString("text", text)
                }
                sheet.show(panel.activity.supportFragmentManager, "TextInputBottomSheet")
            }

            else -> {
                val editor = owner as WatermarkEditor
                // Uses the same sheet and tag as kind 0, but the flag is set on the watermark
                // editor's bitmapLayerState.
                editor.binding.bitmapLayerState.setTextFlag(true)
                val sheet = TextInputDialog()
                sheet.arguments = Bundle().apply {
                    putString("text", text)
                }
                sheet.show(editor.activity.supportFragmentManager, "TextInputBottomSheet")
            }
        }
    }

    override fun onTextInfo(textInfo: TextInfo) {
        when (kind) {
            0 -> TextEditorPanel.dispatchTextInfo(owner as TextEditorPanel, textInfo)
            else -> super.onTextInfo(textInfo)
        }
    }

    override fun onWatermarkInfo(watermarkInfo: WatermarkInfo) {
        when (kind) {
            1 -> (owner as WatermarkEditor).applyWatermarkInfo(watermarkInfo, false)
            else -> super.onWatermarkInfo(watermarkInfo)
        }
    }
}
