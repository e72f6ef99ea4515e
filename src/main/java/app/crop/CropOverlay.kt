/*
 * Provides the shared geometry, hit testing and drawing for a movable layer drawn over a parent
 * area. translateMatrix maps the layer's own pixel box into parent coordinates, and displayMatrix
 * maps parent coordinates onto the screen; computeTransform chains the two. Each mutator of either
 * matrix ends with updateCorners, which rebuilds the screen-space outline, handle positions and
 * center. hitTest, drawHandles, updateDrag and draw then read those cached values. Subclasses
 * supply drawContent, may change sizeRatio, computeCropRect and the handle flags, and call
 * updateFrame from their init blocks to set the starting placement.
 */
package app.crop

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import app.async.MediaUtils
import app.bitmapcache.VibrationHelper
import app.editor.views.PaintSupplier
import app.math.MathUtils
import app.overlay.BaseLayerInfo
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow

abstract class CropOverlay(
    val context: Context,
    var state: BaseLayerInfo
) {
    /**
     * Scratch result of computeTransform; each call overwrites it, so a returned matrix is valid
     * only until the next call.
     */
    private val transformMatrix: Matrix = Matrix()
    /**
     * Parent-to-screen matrix, copied in by setDisplayMatrix; drag steps are divided by its scale.
     */
    protected val displayMatrix: Matrix = Matrix()
    protected val inverseMatrix: Matrix = Matrix()
    /**
     * Layer-to-parent matrix: updateFrame resets it, and drags, scaling and rotation are posted
     * onto it.
     */
    protected val translateMatrix: Matrix = Matrix()

    private val pathBounds: RectF = RectF()
    private val path: Path = Path()
    private val region: Region = Region()
    protected val tempPoints: FloatArray = FloatArray(2)
    /**
     * Screen positions of the layer box corners as x,y pairs; pairs 0-1, 2-3 and 4-5 place handles
     * 1, 2 and 3.
     */
    private val cropCorners: FloatArray = FloatArray(8)
    protected val midPoints: FloatArray = FloatArray(2)

    // 0: no guide, 1: both center guides, 2: vertical guide, 3: horizontal guide
    private var guideMode: Int = 0
    /**
     * Extra touch slack around each handle, in pixels; at density 2 it is 2*4+0.5 = 8.5.
     */
    protected val handleRadius: Float = Resources.getSystem().displayMetrics.density * 4 + 0.5f
    /**
     * -1 hides the rotation guide; other values pick a dashed center line in draw.
     */
    var rotation = -1

    /**
     * Each lazy below builds its value on first access through ValueFactory, and kinds 1 to 3 may
     * yield null bitmaps.
     */
    private val cropIcon by lazy(ValueFactory(this, 0))
    private val dashEffect by lazy(PaintSupplier(25))
    private val handleTopLeft by lazy(ValueFactory(this, 1))
    private val handleTopRight by lazy(ValueFactory(this, 2))
    private val handleBottomRight by lazy(ValueFactory(this, 3))
    private val strokePaintLazy by lazy(ValueFactory(this, 4))
    private val bitmapPaint by lazy(PaintSupplier(26))

    open val sizeRatio: Float get() = 0.3f
    open val hasSecondHandle: Boolean = true
    open val hasThirdHandle: Boolean = true

    val stickerIcon: VibrationHelper get() = cropIcon as VibrationHelper

    val strokePaint: Paint get() = strokePaintLazy as Paint

    abstract fun drawContent(
        canvas: Canvas,
        isSelected: Boolean,
        matrix: Matrix,
        clipRect: RectF
    )

    /**
     * Fits the layer's aspect ratio into a box centered in parentShowRect, then shifts it by the
     * stored offset. Example: a 1000x800 parent with ratio 0.3 gives 240; a 400x200 layer is wider
     * than tall, so the box is 240x120 around the parent center. Equal sides take the else branch.
     */
    open fun computeCropRect(): RectF {
        val maxSize = min(state.parentShowRect.width(), state.parentShowRect.height())
        val targetW: Float
        val targetH: Float
        if (state.layerWidth > state.layerHeight) {
            targetW = maxSize * sizeRatio
            targetH = targetW * state.layerHeight / state.layerWidth
        } else {
            targetH = maxSize * sizeRatio
            targetW = targetH * state.layerWidth / state.layerHeight
        }
        val rect = RectF(
            state.parentShowRect.centerX() - targetW / 2,
            state.parentShowRect.centerY() - targetH / 2,
            state.parentShowRect.centerX() + targetW / 2,
            state.parentShowRect.centerY() + targetH / 2
        )
        rect.offset(state.offsetX, state.offsetY)
        return rect
    }

    /**
     * Maps layer pixels onto that box by translating to its top-left and then scaling about that
     * corner, so (0,0) lands on (left,top) and (layerWidth,layerHeight) lands on (right,bottom).
     * setTranslate discards any earlier drag, scale or rotation.
     */
    fun updateFrame() {
        val rect = computeCropRect()
        translateMatrix.setTranslate(rect.left, rect.top)
        translateMatrix.postScale(
            rect.width() / state.layerWidth,
            rect.height() / state.layerHeight,
            rect.left,
            rect.top
        )
        updateCorners()
    }

    /**
     * x,y is the touch and dx,dy its step, both in screen pixels. Within 5 px of the center on an
     * axis, a step under 10 px is replaced by the distance from the center to the touch, so the
     * center lands on the touch line. For example, center x 300, touch 303 and dx 2 give moveX 3.
     * Larger steps are applied unchanged.
     */
    open fun updateDrag(x: Float, y: Float, dx: Float, dy: Float) {
        val prevGuideMode = guideMode
        val snapH = abs(x - midPoints[0]) <= 5f
        val snapV = abs(y - midPoints[1]) <= 5f
        guideMode = (if (snapH && snapV) 1 else if (snapH) 2 else if (snapV) 3 else 0).also { guideMode = it }
        var moveX = dx
        var moveY = dy

        when (guideMode) {
            1 -> {
                if (abs(dx) < 10f) moveX = x - midPoints[0]
                if (abs(dy) < 10f) moveY = y - midPoints[1]
                // VibrationHelper.vibrate2 runs only on entering a mode; dropping from mode 1 to
                // mode 2 or 3 does not call it.
                if (prevGuideMode != guideMode) VibrationHelper.vibrate2(stickerIcon)
            }

            2 -> {
                if (abs(dx) < 10f) moveX = x - midPoints[0]
                if (prevGuideMode != guideMode && prevGuideMode != 1) VibrationHelper.vibrate2(stickerIcon)
            }

            3 -> {
                if (abs(dy) < 10f) moveY = y - midPoints[1]
                if (prevGuideMode != guideMode && prevGuideMode != 1) VibrationHelper.vibrate2(stickerIcon)
            }
            else -> {}
        }
        // translateMatrix comes before displayMatrix, so screen steps are divided by that matrix's
        // scale; at scale 2, a 3 px step becomes 1.5.
        val scale = MathUtils.getMatrixScale(displayMatrix)
        translateMatrix.postTranslate(moveX / scale, moveY / scale)
        updateCorners()
    }

    /**
     * The corner radius is divided by the full transform's scale so that the transformed path
     * shows cornerRadius on screen, e.g. 20 / 4 = 5 layer px. pathBounds still holds the
     * untransformed layer box when the corners and center are mapped.
     */
    fun updateCorners() {
        path.reset()
        val matrix = computeTransform(displayMatrix)
        pathBounds.set(0f, 0f, state.layerWidth.toFloat(), state.layerHeight.toFloat())
        val radius = state.cornerRadius / MathUtils.getMatrixScale(matrix)
        path.addRoundRect(pathBounds, radius, radius, Path.Direction.CW)
        path.transform(matrix)

        val corners = MediaUtils.getRectCorners(pathBounds)
        matrix.mapPoints(corners)
        System.arraycopy(corners, 0, cropCorners, 0, 8)

        val center = MediaUtils.getRectCenter(pathBounds)
        matrix.mapPoints(center)
        System.arraycopy(center, 0, midPoints, 0, 2)
    }

    fun computeTransform(baseMatrix: Matrix): Matrix {
        transformMatrix.set(translateMatrix)
        transformMatrix.postConcat(baseMatrix)
        return transformMatrix
    }

    fun setDisplayMatrix(matrix: Matrix) {
        displayMatrix.set(matrix)
        updateCorners()
    }

    // Returns 1..3 for a handle, 4 for the body and 0 for a miss
    fun hitTest(x: Float, y: Float): Int {
        // Handles are tested in the order 1, 2, 3, so where hit areas overlap the lower number
        // wins. A hit lies within half the handle bitmap's width plus handleRadius, e.g. 48/2 +
        // 8.5 = 32.5 px. Every outcome rewrites isSelect.
        val radius = handleRadius
        val corners = cropCorners
        (handleTopLeft as Bitmap?)?.let { bmp ->
            val dx = x - corners[0]
            val dy = y - corners[1]
            if ((dx * dx + dy * dy).toDouble() <= (bmp.width / 2f + radius).toDouble().pow(2.0)) {
                state = state.copy(isSelect = true)
                return 1
            }
        }
        if (hasSecondHandle) {
            (handleTopRight as Bitmap?)?.let { bmp ->
                val dx = x - corners[2]
                val dy = y - corners[3]
                if ((dx * dx + dy * dy).toDouble() <= (bmp.width / 2f + radius).toDouble().pow(2.0)) {
                    state = state.copy(isSelect = true)
                    return 2
                }
            }
        }
        if (hasThirdHandle) {
            (handleBottomRight as Bitmap?)?.let { bmp ->
                val dx = x - corners[4]
                val dy = y - corners[5]
                if ((dx * dx + dy * dy).toDouble() <= (bmp.width / 2f + radius).toDouble().pow(2.0)) {
                    state = state.copy(isSelect = true)
                    return 3
                }
            }
        }
        // The region is the outline clipped to its bounds truncated to integers; the touch point
        // is also truncated before the contains check.
        path.computeBounds(pathBounds, true)
        region.setEmpty()
        region.setPath(
            path,
            Region(
                pathBounds.left.toInt(),
                pathBounds.top.toInt(),
                pathBounds.right.toInt(),
                pathBounds.bottom.toInt()
            )
        )
        val result = if (region.contains(x.toInt(), y.toInt())) 4 else 0
        state = state.copy(isSelect = result != 0)
        return result
    }

    fun drawHandles(canvas: Canvas) {
        if (state.isSelect) {
            // The dashed effect left by draw is cleared so the outline is solid, and the width is
            // reassigned from state on every call.
            strokePaint.pathEffect = null
            strokePaint.style = Paint.Style.STROKE
            strokePaint.strokeWidth = state.borderWidth
            canvas.drawPath(path, strokePaint)
            var handleTL = handleTopLeft as Bitmap?
            var handleTR = handleTopRight as Bitmap?
            var handleBR = handleBottomRight as Bitmap?
            val paint = bitmapPaint as Paint
            val corners = cropCorners
            handleTL?.let { bmp ->
                val halfW = bmp.width / 2f
                val halfH = bmp.height / 2f
                canvas.drawBitmap(bmp, corners[0] - halfW, corners[1] - halfH, paint)
            }
            if (hasSecondHandle && handleTR != null) {
                handleTR.let { bmp ->
                    val halfW = bmp.width / 2f
                    val halfH = bmp.height / 2f
                    canvas.drawBitmap(bmp, corners[2] - halfW, corners[3] - halfH, paint)
                }
            }
            if (hasThirdHandle && handleBR != null) {
                    handleBR.let { bmp ->
                    val halfW = bmp.width / 2f
                    val halfH = bmp.height / 2f
                    canvas.drawBitmap(bmp, corners[4] - halfW, corners[5] - halfH, paint)
                }
            }
        }
    }

    /**
     * Guides are drawn beneath the content, and only when isSelected is false; guideMode keeps the
     * value set by the latest updateDrag.
     */
    fun draw(canvas: Canvas, isSelected: Boolean, matrix: Matrix, clipRect: RectF) {
        if (!isSelected) {
            val gMode = guideMode
            val dEffect = dashEffect as DashPathEffect
            val midPt = midPoints

            if (gMode != 0) {
                strokePaint.pathEffect = dEffect
                strokePaint.style = Paint.Style.STROKE
                strokePaint.strokeWidth = state.borderWidth / 2

                when (gMode) {
                    3 -> canvas.drawLine(clipRect.left, midPt[1], clipRect.right, midPt[1], strokePaint)
                    2 -> canvas.drawLine(midPt[0], clipRect.top, midPt[0], clipRect.bottom, strokePaint)
                    1 -> {
                        canvas.drawLine(clipRect.left, midPt[1], clipRect.right, midPt[1], strokePaint)
                        canvas.drawLine(midPt[0], clipRect.top, midPt[0], clipRect.bottom, strokePaint)
                    }
                }
            }

            // 90 and 270 draw the vertical line and 0 and 180 the horizontal one; any other value
            // draws nothing.
            if (rotation != -1) {
                strokePaint.pathEffect = dEffect
                strokePaint.style = Paint.Style.STROKE
                strokePaint.strokeWidth = state.borderWidth / 2

                when (rotation) {
                    90 -> canvas.drawLine(midPt[0], clipRect.top, midPt[0], clipRect.bottom, strokePaint)
                    180 -> canvas.drawLine(clipRect.left, midPt[1], clipRect.right, midPt[1], strokePaint)
                    270 -> canvas.drawLine(midPt[0], clipRect.top, midPt[0], clipRect.bottom, strokePaint)
                    0 -> canvas.drawLine(clipRect.left, midPt[1], clipRect.right, midPt[1], strokePaint)
                }
            }
        }
        drawContent(canvas, isSelected, matrix, clipRect)
    }

    /**
     * Scales and then rotates about (px, py) in parent coordinates, on top of the current
     * placement.
     */
    fun postScaleRotate(scale: Float, degrees: Float, px: Float, py: Float) { translateMatrix.postScale(scale, scale, px, py); translateMatrix.postRotate(degrees, px, py); updateCorners() }

    fun clearSelection() {
        state = state.copy(isSelect = false)
    }
}
