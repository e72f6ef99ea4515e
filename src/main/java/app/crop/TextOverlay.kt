/*
 * Draws an editable text layer whose box is the measured text plus padding, centered on a stored
 * point instead of being sized by sizeRatio. updateLayout turns textState into paint settings and
 * a centered StaticLayout as wide as the layer. rotateText re-measures the text, refits the box
 * around the layer's current center and restores the earlier rotation and scale. drawContent draws
 * in layer pixels by loading the composed matrix into the canvas.
 */
package app.crop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.content.res.ResourcesCompat
import app.graphics.InterpolationUtils
import app.async.MediaUtils
import app.editor.views.PaintSupplier
import app.math.MathUtils
import app.overlay.BaseLayerInfo
import app.overlay.TextInfo
import com.brivinor.photoeditor.R

class TextOverlay(context: Context, state: BaseLayerInfo, var textState: TextInfo) : CropOverlay(context, state) {
    /**
     * Null until updateLayout runs; init calls it after updateFrame.
     */
    var textLayout: StaticLayout? = null
    val backgroundPaint = InterpolationUtils.createPaint(Paint.ANTI_ALIAS_FLAG, true)
    private val textPaintLazy by lazy(PaintSupplier(28))

    val textPaint: TextPaint get() = textPaintLazy as TextPaint

    /**
     * Float.MIN_VALUE marks an unset center, which falls back to the parent center; the box keeps
     * the layer's own size, so updateFrame scales by 1. For example, center (500,400) and size
     * 200x100 give (400,350,600,450).
     */
    override fun computeCropRect(): RectF {
        val cx = if (state.centerX != Float.MIN_VALUE) state.centerX else state.parentShowRect.centerX()
        val cy = if (state.centerY != Float.MIN_VALUE) state.centerY else state.parentShowRect.centerY()
        val left = cx - state.layerWidth / 2
        val top = cy - state.layerHeight / 2
        return RectF(left, top, left + state.layerWidth, top + state.layerHeight)
    }

    override fun drawContent(
        canvas: Canvas,
        isSelected: Boolean,
        matrix: Matrix,
        clipRect: RectF
    ) {
        if (textState.isEditMode) return
        // Empty text is skipped only when isSelected is true; otherwise the hint is drawn, because
        // the layout is built from it.
        if (isSelected && textState.text.isEmpty()) return

        canvas.save()
        canvas.clipRect(clipRect)
        val transform = computeTransform(matrix)
        // setMatrix replaces the canvas matrix instead of concatenating, so the drawing below is
        // in layer pixels until restore.
        canvas.setMatrix(transform)
        val bgColor = textState.backgroundColor
        if (bgColor != 0 && textState.backgroundOpacity != 0f) {
            val isCircle = !isSelected && state.isSelect
            backgroundPaint.color = bgColor
            // Alpha is set after the color because the color setter also overwrites alpha; an
            // opacity of 0.5 gives 127.
            backgroundPaint.alpha = (255 * textState.backgroundOpacity).toInt()
            if (isCircle) {
                val rawScale = MathUtils.getMatrixScale(transform);
                val radius = state.cornerRadius / rawScale;
                canvas.drawRoundRect(0f, 0f, state.layerWidth.toFloat(), state.layerHeight.toFloat(), radius, radius, backgroundPaint)
            } else {
                canvas.drawRect(0f, 0f, state.layerWidth.toFloat(), state.layerHeight.toFloat(), backgroundPaint)
            }
        }

        // Only vertical padding is applied, because the layout spans the full layer width and
        // centers each line.
        canvas.translate(0f, textState.paddingVertical)
        textLayout?.draw(canvas)
        canvas.restore()
        if (!isSelected)
            drawHandles(canvas)
    }

    fun rotateText(maxWidth: Float) {
        val mx = midPoints[0]
        val my = midPoints[1]
        val mapped = tempPoints
        mapped[0] = mx
        mapped[1] = my

        // If displayMatrix cannot be inverted, the reset identity is kept and the center stays in
        // screen coordinates.
        val inverse = inverseMatrix.also { it.reset(); displayMatrix.invert(it) }
        inverse.mapPoints(mapped)

        val text = textState.text.ifEmpty { textState.textHint }
        val size = MediaUtils.measureTextSize(text, textPaint, maxWidth.toInt())
        val width = size.first + textState.paddingHorizontal * 2
        val height = size.second + textState.paddingVertical * 2

        state = state.copy(
            layerWidth = width.toInt(),
            layerHeight = height.toInt(),
            centerX = mapped[0], centerY = mapped[1]
        )
        // keep rotation and scale of the touch matrix
        val touchMatrix = translateMatrix
        // These are read before updateFrame replaces translateMatrix, then posted back about the
        // new center.
        val rotation = MathUtils.getMatrixRotation(touchMatrix)
        val scale = MathUtils.getMatrixScale(touchMatrix)

        // update bound
        updateFrame()

        if (rotation != 0f) touchMatrix.postRotate(-rotation, mapped[0], mapped[1])
        touchMatrix.postScale(scale, scale, mapped[0], mapped[1])
        updateCorners()

        // update text layout
        updateLayout()
    }

    fun updateLayout() {
        textPaint.color = textState.textColor
        textPaint.textSize = textState.textSize
        val fontInfo = textState.fontInfo
        var typeface = fontInfo?.typeface
        if (fontInfo == null || typeface == null)
            typeface = ResourcesCompat.getFont(context, R.font.roboto)
        textPaint.typeface = if (textState.isItalic) Typeface.create(typeface, Typeface.ITALIC)
        else Typeface.create(typeface, Typeface.NORMAL)

        textPaint.isFakeBoldText      = textState.isBold
        textPaint.isUnderlineText     = textState.isUnderline
        textPaint.isStrikeThruText    = textState.isStrikethrough

        val text = textState.text.ifEmpty { textState.textHint }
        // The wrap width is layerWidth, so layerWidth must already be set, which rotateText and
        // init ensure.
        textLayout = StaticLayout.Builder.obtain(text,
            0, text.length, textPaint,
            state.layerWidth
        ).setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setIncludePad(true).build()
    }

    init {
        updateFrame()
        updateLayout()
    }
}
