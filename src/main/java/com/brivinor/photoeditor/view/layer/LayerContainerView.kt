/*
 * Keeps a photo and a list of overlay layers in one view. setImageBitmap and onSizeChanged both
 * feed updateShowRect, which fits the photo into showRect and builds imageMatrix; onDraw then
 * paints the photo and each layer in list order. A touch runs in three steps: down picks a layer
 * and the hitTest code of the part that was hit, move rotates, scales or drags that layer, and up
 * turns a tap without movement into a listener call or a delete. getLayerBitmap redraws the same
 * layers at the bitmap's own size by mapping showRect onto it.
 */
package com.brivinor.photoeditor.view.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.crop.CropOverlay
import app.crop.TextOverlay
import app.crop.WatermarkLayer
import app.overlay.BaseLayerInfo
import app.overlay.TextInfo
import app.overlay.WatermarkInfo
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min

/**
 * The quick editor's layer host (text, sticker and watermark screens): draws the photo fitted into
 * [showRect] and the overlay [layers] on top of it; a touch selects, drags, scales, rotates or
 * deletes a layer. Overlays are kept in parent (view) coordinates; [suppMatrix] maps them to the
 * screen and stays identity, since this view does not zoom.
 */
class LayerContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** What the container reports to its screen; each screen overrides the calls it handles. */
    abstract class LayerActionListener {
        /**
         * Sent when a tap drops the selection, and after handle 3 deletes a layer.
         */
        open fun onClear() {}
        /**
         * Sent when nothing was selected and a tap lands inside showRect; x and y are view
         * coordinates.
         */
        open fun onAddText(x: Float, y: Float) {}
        /**
         * Sent when the body of the already selected layer is tapped, with the current text of a
         * text layer or a mode 0 watermark.
         */
        open fun onEditText(text: String) {}
        /**
         * Sent only when touch down selects a different text layer than before; onWatermarkInfo
         * does the same for watermarks.
         */
        open fun onTextInfo(textInfo: TextInfo) {}
        open fun onWatermarkInfo(watermarkInfo: WatermarkInfo) {}
    }

    var layerActionListener: LayerActionListener? = null
    val layers: MutableList<CropOverlay> = ArrayList()
    /**
     * Set on every touch down to the hit layer or null, cleared by a delete, and dropped by
     * removeEmptyText when its layer goes.
     */
    var selectedItem: CropOverlay? = null
    val showRect: RectF = RectF()
    val suppMatrix: Matrix = Matrix()
    /**
     * 1.5dp plus half a pixel, so at density 2 this is 3.5px; buildLayerParams gives it to every
     * new layer.
     */
    val defaultShadowWidth: Float = resources.displayMetrics.density * 1.5f + 0.5f

    private var imageBitmap: Bitmap? = null
    private val imageMatrix = Matrix()
    private val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * The diagonal step that findFreePosition takes, 20dp on both axes.
     */
    private val freeStep = resources.displayMetrics.density * 20f
    /**
     * touchLayer and touchCode hold the layer hit on down and its hitTest code (1 rotate, 2 scale,
     * 3 delete, 4 body); move and up act on them.
     */
    private var touchLayer: CropOverlay? = null
    private var touchCode = 0
    /**
     * Stays false until the pointer has moved 2px, so a small jitter still counts as a tap on up.
     */
    private var touchMoved = false
    /**
     * True only when the touch began on the layer that was already selected; only then does a tap
     * on the body open the editor.
     */
    private var wasSelected = false
    // Whether a layer was selected when the touch began; a tap beside it then only clears.
    private var hadSelection = false
    /**
     * The last applied pointer position; move deltas are measured from here, so each move adds
     * only its own step.
     */
    private var lastX = 0f
    private var lastY = 0f

    /**
     * Refits at once; before the first layout the size is zero and the fit waits for
     * onSizeChanged.
     */
    fun setImageBitmap(bitmap: Bitmap?) {
        imageBitmap = bitmap
        updateShowRect()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShowRect()
    }

    /** Fits the photo inside the padded view, centered. */
    private fun updateShowRect() {
        // Either input may arrive first, and with no bitmap or no size yet the old rect and matrix
        // stay.
        val bitmap = imageBitmap ?: return
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        if (w <= 0f || h <= 0f) return
        // A uniform fit: a 2000x1000 photo in a 1000x800 content area gives scale min(0.5, 0.8) =
        // 0.5, a 1000x500 image, left 0 and top 150.
        val scale = min(w / bitmap.width, h / bitmap.height)
        val left = paddingLeft + (w - bitmap.width * scale) / 2f
        val top = paddingTop + (h - bitmap.height * scale) / 2f
        showRect.set(left, top, left + bitmap.width * scale, top + bitmap.height * scale)
        // Scale first, then translate, so the bitmap's origin lands at (left, top) in view pixels.
        imageMatrix.setScale(scale, scale)
        imageMatrix.postTranslate(left, top)
    }

    /** Steps from (x, y) until no layer sits at that offset; returns the offset pair. */
    fun findFreePosition(x: Float, y: Float): FloatArray {
        var px = x
        var py = y
        // Only an exact float match of both offsets counts. Each pass moves both axes by freeStep,
        // so two taken spots put the result 40dp off on each axis.
        while (layers.any { it.state.offsetX == px && it.state.offsetY == py }) {
            px += freeStep
            py += freeStep
        }
        return floatArrayOf(px, py)
    }

    /** A new, selected layer's state: x/y set its center, positionX/Y its offset from the center. */
    fun buildLayerParams(
        width: Int,
        height: Int,
        x: Float = Float.MIN_VALUE,
        y: Float = Float.MIN_VALUE,
        positionX: Float = 0f,
        positionY: Float = 0f
    ): BaseLayerInfo = BaseLayerInfo(
        width, height, RectF(showRect), resources.displayMetrics.density * 4f,
        defaultShadowWidth, Color.WHITE, x, y, positionX, positionY, true
    )

    fun addWatermark(info: WatermarkInfo) {
        // Built at a 1x1 size with the default centre and offsets; it is added last, so it is
        // drawn on top and tested first on touch.
        val layer = WatermarkLayer(context, buildLayerParams(1, 1), info)
        layer.setDisplayMatrix(suppMatrix)
        layers.add(layer)
        // Only one layer shows handles, so the old one is cleared before the new one becomes
        // selectedItem.
        selectedItem?.clearSelection()
        selectedItem = layer
        invalidate()
    }

    /**
     * Null unless the selection is a watermark, while getTextInfo falls back to a default TextInfo
     * instead.
     */
    fun getWatermarkInfo(): WatermarkInfo? = (selectedItem as? WatermarkLayer)?.settings

    fun getTextInfo(): TextInfo = (selectedItem as? TextOverlay)?.textState ?: TextInfo()

    /** While the flag is set the selected text is being edited and is not drawn; false ends every edit. */
    fun setTextFlag(flag: Boolean) {
        for (layer in layers) {
            if (layer is TextOverlay && (!flag || layer === selectedItem)) {
                // Only isEditMode changes; the rest of the text state is copied as it is.
                layer.textState = layer.textState.copy(isEditMode = flag)
            }
        }
        invalidate()
    }

    fun removeEmptyText() {
        layers.removeAll { it is TextOverlay && it.textState.text.isEmpty() }
        // Keeps selectedItem from pointing at a removed layer, which the getters and
        // updateWatermark would still read.
        if (selectedItem != null && selectedItem !in layers) selectedItem = null
        invalidate()
    }

    fun setWatermarkAlpha(alpha: Float) = updateWatermark { it.copy(watermarkOpacity = alpha) }

    fun setWatermarkColor(color: Int) = updateWatermark { it.copy(watermarkTextColor = color) }

    private fun updateWatermark(change: (WatermarkInfo) -> WatermarkInfo) {
        // Does nothing unless a watermark is selected.
        val layer = selectedItem as? WatermarkLayer ?: return
        layer.settings = change(layer.settings)
        // Only mode 0 rebuilds its text layout after the change; other modes just redraw.
        if (layer.settings.watermarkMode == 0) layer.buildTextLayout()
        invalidate()
    }

    /** The photo at its own size with every layer drawn on it, without handles or guides. */
    fun getLayerBitmap(): Bitmap? {
        val bitmap = imageBitmap ?: return null
        // A mutable ARGB_8888 copy, so the bitmap shown on screen is not drawn on.
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        val target = RectF(0f, 0f, result.width.toFloat(), result.height.toFloat())
        // Maps showRect onto the whole bitmap so that view coordinates become bitmap pixels. With
        // showRect (0,150)-(1000,650) and a 2000x1000 bitmap, this is a move of 150 up followed by
        // a scale of 2.
        val matrix = Matrix().apply { setRectToRect(showRect, target, Matrix.ScaleToFit.FILL) }
        for (layer in layers) layer.draw(canvas, true, matrix, target)
        return result
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = imageBitmap ?: return
        // The photo comes first and the layers follow in list order, so later layers cover earlier
        // ones.
        canvas.drawBitmap(bitmap, imageMatrix, imagePaint)
        for (layer in layers) {
            // Saving and restoring around each layer keeps one layer's canvas changes from
            // reaching the next.
            canvas.save()
            layer.draw(canvas, false, suppMatrix, showRect)
            canvas.restore()
        }
    }

    private fun centerOf(layer: CropOverlay): FloatArray {
        // The layer's own centre is taken through its full transform, giving the screen point that
        // rotate and scale turn about.
        val point = floatArrayOf(layer.state.layerWidth / 2f, layer.state.layerHeight / 2f)
        layer.computeTransform(suppMatrix).mapPoints(point)
        return point
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchMoved = false
                lastX = x
                lastY = y
                val previous = selectedItem
                hadSelection = previous != null
                // Top layer first; the selected one is tested before the others.
                val order = layers.asReversed().sortedByDescending { it === previous }
                var hit: CropOverlay? = null
                var code = 0
                // The first non-zero hitTest wins, and every layer after it in this order loses
                // its selection.
                for (layer in order) {
                    if (hit == null) {
                        code = layer.hitTest(x, y)
                        if (code != 0) hit = layer
                    } else {
                        layer.clearSelection()
                    }
                }
                touchLayer = hit
                touchCode = code
                wasSelected = hit != null && hit === previous
                selectedItem = hit
                // The listener hears only about a change of selection, not about a second touch on
                // the same layer.
                if (hit != null && hit !== previous) notifySelected(hit)
                invalidate()
                // Returning true for down is what lets move and up reach this view.
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val layer = touchLayer ?: return true
                val dx = x - lastX
                val dy = y - lastY
                // Until the first move of 2px, lastX and lastY stay at the down point, so the
                // threshold is measured from there.
                if (!touchMoved && hypot(dx, dy) < 2f) return true
                touchMoved = true
                when (touchCode) {
                    1, 2 -> {
                        // Handle 1 turns the layer about its center, handle 2 scales it.
                        val center = centerOf(layer)
                        if (touchCode == 1) {
                            // This is the change in the pointer's angle around the centre. Going
                            // from (10, 0) to (0, 10) relative to the centre is 0° to 90°, a 90°
                            // turn.
                            val from = Math.toDegrees(atan2((lastY - center[1]).toDouble(), (lastX - center[0]).toDouble()))
                            val to = Math.toDegrees(atan2((y - center[1]).toDouble(), (x - center[0]).toDouble()))
                            layer.postScaleRotate(1f, (to - from).toFloat(), center[0], center[1])
                        } else {
                            val old = hypot(lastX - center[0], lastY - center[1])
                            val new = hypot(x - center[0], y - center[1])
                            // Scales by the ratio of the distances to the centre, so 50 to 75 is
                            // 1.5. A pointer exactly on the centre is skipped to avoid dividing by
                            // zero.
                            if (old > 0f && new > 0f) layer.postScaleRotate(new / old, 0f, center[0], center[1])
                        }
                    }

                    // Code 4 moves the layer by the pointer delta; code 3 ignores moves and acts
                    // only on up.
                    4 -> layer.updateDrag(showRect.centerX(), showRect.centerY(), dx, dy)
                }
                lastX = x
                lastY = y
                invalidate()
                return true
            }

            MotionEvent.ACTION_UP -> {
                val layer = touchLayer
                // Only taps act; after a drag, up just ends the gesture.
                if (!touchMoved) {
                    when {
                        layer == null -> {
                            // With a selection, a tap on empty space only deselects; without one,
                            // a tap on the photo asks for text at that point.
                            if (hadSelection) layerActionListener?.onClear()
                            else if (showRect.contains(x, y)) layerActionListener?.onAddText(x, y)
                        }
                        touchCode == 3 -> {
                            // Handle 3 deletes the layer.
                            layers.remove(layer)
                            // On down the hit layer became selectedItem, so this clears the layer
                            // that was removed.
                            selectedItem = null
                            layerActionListener?.onClear()
                        }
                        // The first tap on a layer only selects it. A tap on the body of the layer
                        // that was already selected opens its text, and for watermarks only in
                        // mode 0.
                        wasSelected && touchCode == 4 -> when (layer) {
                            is TextOverlay -> layerActionListener?.onEditText(layer.textState.text)
                            is WatermarkLayer -> if (layer.settings.watermarkMode == 0) {
                                layerActionListener?.onEditText(layer.settings.watermarkText.orEmpty())
                            }
                        }
                    }
                }
                touchLayer = null
                invalidate()
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
                // Cancel drops the gesture and, unlike the other cases, falls through to super.
                touchLayer = null
            }
        }
        return super.onTouchEvent(event)
    }

    private fun notifySelected(layer: CropOverlay) {
        when (layer) {
            is TextOverlay -> layerActionListener?.onTextInfo(layer.textState)
            is WatermarkLayer -> layerActionListener?.onWatermarkInfo(layer.settings)
        }
    }
}
