/*
 * Runs, by kind, work that needs a view's measured size or a finished layout pass. Each branch
 * first unregisters the listener, so its work runs on the first layout change only. Kinds 0 to 3
 * build horizontal gradients that need width and height. Kinds 4 to 6 add layers to an
 * ImageEditorView. The rest report sizes or insets to adapters and dialogs, or hand a bitmap to a
 * GL view. target and payload are cast to the types each kind expects.
 */
package app.editor.views

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import androidx.core.graphics.Insets
import app.adapter.CanvasSizeAdapter
import app.binding.BottomSheetMediaPickBinding
import app.binding.CanvasSizeBinding
import app.editor.render.BackgroundLayerView
import app.editor.render.ImageLayerView
import app.editor.render.LayerView
import app.editor.render.TextLayerView
import app.pdf.preview.ImagePageHolder
import app.pdf.preview.PagePreviewAdapter
import ui.mediapick.MediaPickDialogFragment
import com.brivinor.opengllib.ScalableGLTextureView
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import com.brivinor.photoeditor.view.BackgroundColorView
import com.brivinor.photoeditor.view.IconColorMenuView
import com.brivinor.photoeditor.view.LayerPreviewImageView
import com.brivinor.photoeditor.view.editor.ImageEditorView
import kotlin.math.roundToInt

class OneShotLayoutListener(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (kind) {
            // The gradient runs across the full width through the vertical centre: at 200×40 it
            // goes from (0,20) to (200,20). Null positions spread the payload colours evenly, and
            // CLAMP repeats the edge colours beyond the ends.
            0 -> {
                view.removeOnLayoutChangeListener(this)
                val thi = target as BackgroundColorView
                thi.gradientPaint.shader =
                    LinearGradient(
                        0f, thi.height / 2f,
                        thi.width.toFloat(), thi.height / 2f,
                        payload as IntArray, null, Shader.TileMode.CLAMP
                    )
                thi.invalidate()
            }
            // Unlike kind 0, kinds 1 to 3 set the shader without invalidating, so the new paint
            // shows on the next redraw.
            1 -> {
                view.removeOnLayoutChangeListener(this)
                (target as IconColorMenuView).solidPaint.shader =
                    LinearGradient(
                        0F,
                        target.height / 2f,
                        target.width.toFloat(),
                        target.height / 2f,
                        payload as IntArray,
                        null,
                        Shader.TileMode.CLAMP
                    )
            }
            2 -> {
                view.removeOnLayoutChangeListener(this)
                val thi = target as LayerPreviewImageView
                thi.bgPaint.shader = LinearGradient(
                    0f, thi.height / 2f,
                    thi.width.toFloat(), thi.height / 2f,
                    payload as IntArray, null, Shader.TileMode.CLAMP
                )
            }
            3 -> {
                view.removeOnLayoutChangeListener(this)
                val thi = target as BackgroundLayerView
                thi.bgPaint.shader = LinearGradient(
                    0f, thi.height / 2f,
                    thi.width.toFloat(), thi.height / 2f,
                    payload as IntArray, null, Shader.TileMode.CLAMP
                )
            }
            4 -> {
                view.removeOnLayoutChangeListener(this)
                (target as ImageEditorView).addLayer(payload as TextLayerView)
            }
            // The previous layer is deselected and redrawn. The new layer is then shifted by 10dp
            // plus 0.5 on both axes (30.5px at density 3), made current and added. Its snapshot
            // goes to the activity as the selection and as a layer-list update at index 0.
            5 -> {
                view.removeOnLayoutChangeListener(this)
                val thi = target as ImageEditorView
                thi.currentLayer?.isSelectedLayer = false
                thi.currentLayer?.invalidate()
                val transXY = 10F * Resources.getSystem().displayMetrics.density
                val v6 = transXY + 0.5f
                val v4 = transXY + 0.5f
                val layer = payload as LayerView
                layer.translateBy(v6, v4)
                thi.currentLayer = layer
                thi.addLayer(layer)
                val s = layer.snapshotState()
                val listener = thi.editorListener
                (listener as ImageEditorActivity?)?.onLayerSelected(s)
                val listener2 = thi.editorListener
                (listener2 as ImageEditorActivity?)?.updateLayerList(0, s)
                thi.refreshLayers()
            }
            6 -> {
                view.removeOnLayoutChangeListener(this)
                (target as ImageEditorView).addLayer(payload as ImageLayerView)
            }
            7 -> {
                view.removeOnLayoutChangeListener(this);
                val w = (target as CanvasSizeAdapter).onSizeChange
                val h = (payload as CanvasSizeBinding).title.height
                val px = 6F * Resources.getSystem().displayMetrics.density
                // 6dp rounded: at density 2, 12. That is then
                // added to the content height.
                w.invoke(px.roundToInt() + h)
            }
            // The bitmap is applied only after layout, when the GL view has a size.
            8 -> {
                view.removeOnLayoutChangeListener(this)
                ScalableGLTextureView.applyBitmap(target as ScalableGLTextureView, payload as Bitmap)
            }
            // Multi-select: bottom padding is the bottom inset plus 16dp (inset 48 at density 2
            // gives 80). post waits for the relayout with that padding before reading the
            // container height, and the footer is that height plus 8dp. Otherwise the footer is
            // the inset plus 8dp.
            9 -> {
                view.removeOnLayoutChangeListener(this)
                val thi = target as MediaPickDialogFragment
                val insetsCompat = payload as Insets
                if (thi.isMultiSelect) {
                    val b1 = insetsCompat.bottom
                    val pxValue1 = 16F * Resources.getSystem().displayMetrics.density
                    val finalValue = b1 + pxValue1.roundToInt()
                    val f = (thi.binding as BottomSheetMediaPickBinding).multiSelectContainer
                    f.setPadding(f.paddingLeft, f.paddingTop, f.paddingRight, finalValue)
                    val pxValue2 = 8F * Resources.getSystem().displayMetrics.density
                    val c = pxValue2.roundToInt()
                    f.post {
                        val h = (thi.binding as BottomSheetMediaPickBinding).multiSelectContainer.height
                        thi.mediaAdapter.setFooterState((h + c))
                    }
                } else {
                    val b2 = insetsCompat.bottom
                    val pxValue3 = 8F * Resources.getSystem().displayMetrics.density
                    val finalValue2 = b2 + pxValue3.roundToInt()
                    thi.mediaAdapter.setFooterState((finalValue2))
                }
            }
            else -> {
                // Any kind outside 0 to 9 lands here. The ready flag makes host run only once per
                // adapter, even if several holders attach this listener.
                view.removeOnLayoutChangeListener(this)
                val t = target as PagePreviewAdapter
                if (!t.ready) {
                    t.ready = true
                    val f = (payload as ImagePageHolder).binding.root
                    t.host.invoke(f)
                }
            }
        }
    }
}
