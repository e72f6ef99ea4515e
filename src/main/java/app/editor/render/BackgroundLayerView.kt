/*
 * Renders the editor's background layer in one of two modes: a bitmap loaded from a disk cache
 * path, or a solid or gradient fill taken from an EditorBackgroundAttribute. Either mode can have
 * a stroked border, and while the layer is selected during editing it also gets a rounded
 * selection outline. loadLayer restores the attribute from a LayerSnapshot, adds the view to the
 * editor and fits the bitmap, and createLayerSnapshot turns the current state back into a
 * snapshot. applyBackgroundColor configures bgPaint, and onSizeChanged runs it again so a gradient
 * follows the current size. During clip-rect animations, applyAnimationFrame rewrites the
 * layoutInfo ratios from an interpolated size and centre.
 */
package app.editor.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.view.ViewGroup
import androidx.core.view.doOnNextLayout
import app.async.MediaUtils
import app.image.BitmapDiskCache
import app.parcel.BackgroundLayerInfo
import app.parcel.EditorAttribute
import app.parcel.EditorBackgroundAttribute
import app.parcel.LayerSnapshot
import app.parcel.LayoutInfo
import com.brivinor.photoeditor.view.editor.ImageEditorView

/**
 * 背景图层
 */
class BackgroundLayerView @JvmOverloads constructor(
    context: Context, override val layoutInfo: LayoutInfo = LayoutInfo()
) : ImageLayerView(context) {
    /**
     * Fixed type code 1, which createLayerSnapshot stores as viewLayerType.
     */
    override fun getViewLayerType(): Int {
        return 1
    }

    /**
     * Null until loadLayer runs; setDisabled replaces it with a modified copy instead of changing
     * it in place, and drawing code returns early or falls back to defaults while it is null.
     */
    var backgroundAttribute: EditorBackgroundAttribute? = null
    /**
     * Scratch rectangle reused for border bounds, so drawing allocates no RectF per frame.
     */
    private val borderRect: RectF = RectF()

    /**
     * Fill paint for colour mode; applyBackgroundColor sets either its colour or a gradient shader
     * on it.
     */
    val bgPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    }
    /**
     * Stroke paint shared by the bitmap-mode and colour-mode border drawing.
     */
    private val bgBorderPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            style = Paint.Style.STROKE
        }
    }

    override fun loadLayer(
        editorView: ImageEditorView, snapshot: LayerSnapshot, clipRect: RectF, loadDone: () -> Unit
    ) {
        // Without backgroundLayerInfo this returns before loadDone is ever called.
        val info = snapshot.backgroundLayerInfo ?: return
        // The stored attribute takes this view's id in place of the saved one.
        val bgAttribute = info.backgroundAttribute.copy(id = id)
        backgroundAttribute = bgAttribute
        val path = bgAttribute.bgCachePath
        // At this point the view has not been added yet, so its size is zero and any gradient is
        // deferred to the next layout by setLayerBackgroundShader.
        if (path != null) {
            imageBitmap = BitmapDiskCache.getInstance().loadBitmap(context, path)
        } else {
            applyBackgroundColor()
        }

        // Layout params come from the saved layer size, so the view is measured at its stored
        // width and height.
        editorView.addView(this, ViewGroup.LayoutParams(info.layerWidth, info.layerHeight))
        applyLayerInfo(clipRect, info)
        // fitImageToView leaves the matrix untouched while width or height is still 0.
        imageBitmap?.let { fitImageToView(it) }
        loadDone()
    }

    override fun getLayerAttribute(): EditorAttribute? {
        return backgroundAttribute
    }

    override fun canClip(): Boolean {
        return false
    }

    /**
     * Throws IllegalArgumentException when backgroundAttribute is null. The snapshot gets a copy
     * of the attribute plus the view's current size, scale and rotation, and its layout info is
     * computed relative to clipRect.
     */
    override fun createLayerSnapshot(clipRect: RectF): LayerSnapshot {
        return LayerSnapshot(
            viewLayerType = getViewLayerType(),
            layoutInfo = LayoutInfo().also { layoutInfo ->
                MediaUtils.updateLayoutInfo(layoutInfo, clipRect, this)
            },
            backgroundLayerInfo = BackgroundLayerInfo(
                backgroundAttribute = backgroundAttribute?.copy()
                    ?: throw IllegalArgumentException("BackgroundLayerView backgroundAttribute is null."),
                layerWidth = width,
                layerHeight = height,
                scaleX = scaleX,
                scaleY = scaleY,
                rotation = rotation
            )
        )
    }

    /**
     * clipStagingRatio is not read; the frame is derived from newClipRatio and interpolatedTime.
     */
    override fun applyAnimationFrame(
        clipRect: RectF, clipStagingRatio: Float, newClipRatio: Float, interpolatedTime: Float
    ) {
        /**
         * 放大前：clipStagingRatio
         * 放大后：newClipRatio
         * 当前：interpolatedTime
         */
        val tempWidth = this.resizeSize.width * newClipRatio
        val tempHeight = this.resizeSize.height * newClipRatio
        val addWidth = tempWidth - this.tempSize.width
        val addHeight = tempHeight - this.tempSize.height
        // Size moves linearly from tempSize toward the target. Example: tempSize.width 100,
        // resizeSize.width 200, newClipRatio 1.5 gives a target of 300, so at t=0.5 the width is
        // 200; with a clip width of 400, widthRatio is 0.5.
        val interpolatedWidth = this.tempSize.width + addWidth * interpolatedTime
        val interpolatedHeight = this.tempSize.height + addHeight * interpolatedTime

        val widthRatio = interpolatedWidth / clipRect.width()
        val heightRatio = interpolatedHeight / clipRect.height()

        layoutInfo.widthRatio = widthRatio
        layoutInfo.heightRatio = heightRatio

        // The centre's offset from the clip centre is scaled by newClipRatio, and tempCenter keeps
        // only the extra displacement; an offset of 40 at ratio 1.5 adds 20.
        val clipStagingCenterX = stagingCenterPoint.x - clipRect.centerX()
        val clipStagingCenterY = stagingCenterPoint.y - clipRect.centerY()

        val tempCenterX = clipStagingCenterX * newClipRatio - clipStagingCenterX
        val tempCenterY = clipStagingCenterY * newClipRatio - clipStagingCenterY

        // Also shifts by the distance from resizeRect's centre to the clip centre, so nextCenter
        // combines both moves.
        val resizeCenterX = clipRect.centerX() - resizeRect.centerX()
        val resizeCenterY = clipRect.centerY() - resizeRect.centerY()
        val totalAddX = resizeCenterX + tempCenterX
        val totalAddY = resizeCenterY + tempCenterY
        val nextCenterX = stagingCenterPoint.x + totalAddX
        val nextCenterY = stagingCenterPoint.y + totalAddY

        // Interpolates from tempCenterPoint at t=0 to nextCenter at t=1.
        val centerX = (nextCenterX - tempCenterPoint.x) * interpolatedTime + tempCenterPoint.x
        val centerY = (nextCenterY - tempCenterPoint.y) * interpolatedTime + tempCenterPoint.y

        // Stored relative to the clip rect's left/top: centerX 300, left 100, width 400 gives 0.5.
        layoutInfo.centerXRatio = (centerX - clipRect.left) / clipRect.width()
        layoutInfo.centerYRatio = (centerY - clipRect.top) / clipRect.height()
    }

    override fun onDraw(canvas: Canvas) {
        // Flip is applied to the canvas before any of the drawing below.
        backgroundAttribute?.flipInfo?.let { flip ->
            applyFlip(canvas, flip)
        }
        imageBitmap?.let { bitmap ->
            val alpha = backgroundAttribute?.opacity ?: 1f  // 透明度
            // Opacity 0..1 becomes 0..255 alpha; 0.5 gives 127.
            imagePaint.setAlpha((alpha * 255f).toInt())
            // The border uses the matrix handed to this callback, so it follows the transformed
            // bitmap bounds rather than the view bounds.
            drawImage(canvas, bitmap, backgroundAttribute?.isLocked == true) { c, matrix ->
                // 背景边框，按图片矩阵映射后的区域绘制
                val bgBorder = backgroundAttribute?.border ?: return@drawImage
                val borderWidth = bgBorder.borderWidth
                if (borderWidth <= 0) {
                    return@drawImage
                }
                bgBorderPaint.strokeWidth = borderWidth
                bgBorderPaint.color = bgBorder.borderColor
                borderRect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                // The stroke is centred on the rectangle edge, so insetting by half the width
                // keeps it inside the mapped bounds; width 8 insets by 4.
                matrix.mapRect(borderRect)
                val inflate = borderWidth / 2
                borderRect.inset(inflate, inflate)
                val opacity = backgroundAttribute?.opacity ?: 1f
                bgBorderPaint.alpha = (opacity * 0xFF).toInt()

                c.drawRect(borderRect, bgBorderPaint)
            }
        } ?: run {
            // Colour mode, used when there is no bitmap; the fill covers the whole view.
            pathRect.set(0f, 0f, width.toFloat(), height.toFloat())
            // 处于编辑状态
            if (isSelectedLayer && !saveMode) {
                borderPath.reset()
                // Example: cornerRadius 20 at scaleX 2 becomes 10 in local units.
                val radius = cornerRadius / scaleX // 图片缩放后圆角也需要相应缩小， 外面画笔有缩放反向抵消
                borderPath.addRoundRect(pathRect, radius, radius, Path.Direction.CW)
                canvas.save()
                canvas.clipPath(borderPath)
                // 绘制背景颜色
                canvas.drawRect(pathRect, bgPaint)
                drawBackgroundBorder(canvas)
                canvas.restore()
                // Dividing by scaleX keeps the on-screen outline width constant; a locked layer
                // uses disabledBorderColor.
                borderPaint.strokeWidth = borderWidth / scaleX
                borderPaint.color =
                    if (backgroundAttribute?.isLocked == true) disabledBorderColor else borderColor
                canvas.drawPath(borderPath, borderPaint)
            } else {
                // 绘制背景颜色
                canvas.drawRect(pathRect, bgPaint)
                drawBackgroundBorder(canvas)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        // Gradient endpoints depend on width and height, so the shader must be rebuilt at the new
        // size.
        super.onSizeChanged(w, h, oldW, oldH)
        // 当宽高发生改变时，如果是设置了渐变颜色，就施加渐变效果
        applyBackgroundColor()
    }

    override fun setDisabled(disabled: Boolean) {
        // With no attribute, nothing is stored but the view still invalidates; onDraw reads
        // isLocked for border colour and for drawImage.
        backgroundAttribute = backgroundAttribute?.copy(isLocked = disabled)
        invalidate()
    }

    /**
     * 填充背景
     */
    fun applyBackgroundColor() {
        // Returns unchanged without an attribute or bgColor. A one-element array gives a solid
        // colour; any other size takes the gradient branch.
        val attribute = backgroundAttribute ?: return
        val colors = attribute.bgColor ?: return

        val opacity = attribute.opacity
        if (colors.size == 1) {
            // 纯色
            val color = colors[0]
            // The colour's own alpha is scaled by opacity (alpha 200 at 0.5 gives 100), and the
            // shader is cleared so an earlier gradient no longer overrides the colour.
            val alpha = (Color.alpha(color) * opacity).toInt()
            bgPaint.color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(
                color))
            bgPaint.shader = null
        } else {
            // 渐变色
            bgPaint.alpha = (255f * opacity).toInt()
            // The paint alpha set just above scales the gradient colours when drawn.
            setLayerBackgroundShader(colors)
        }
    }

    /**
     * The gradient runs horizontally along the vertical midline from x=0 to x=width, clamped at
     * the ends. At zero size it is built immediately only if the view is laid out with no pending
     * layout; otherwise it waits for the next layout.
     */
    private fun setLayerBackgroundShader(colors: IntArray) {
        if (height == 0 || width == 0) {
            if (this.isLaidOut && !isLayoutRequested) {
                bgPaint.shader = LinearGradient(
                    0f,
                    height / 2f,
                    width.toFloat(),
                    height / 2f,
                    colors,
                    null,
                    Shader.TileMode.CLAMP
                )
            } else {
                val tempColors = colors
                // Only the next layout builds the shader from these colours; later colours are
                // applied by applyBackgroundColor.
                doOnNextLayout {
                    bgPaint.shader = LinearGradient(
                        0f,
                        height / 2f,
                        width.toFloat(),
                        height / 2f,
                        tempColors,
                        null,
                        Shader.TileMode.CLAMP
                    )
                }
            }

        } else {
            bgPaint.shader = LinearGradient(
                0f, height / 2f, width.toFloat(), height / 2f, colors, null, Shader.TileMode.CLAMP
            )
        }
    }

    override fun containsPoint(x: Float, y: Float): Boolean {
        // The touch point is mapped into this view's local coordinates and accepted when it lies
        // within 0..width and 0..height, edges included.
        val localPoint = MediaUtils.mapPointToViewLocal(this, x, y)
        return localPoint[0] >= 0 && localPoint[0] <= width && localPoint[1] >= 0 && localPoint[1] <= height
    }

    /**
     * 先计算出适应layer的尺寸
     */
    fun fitImageToView(bitmap: Bitmap) {
        // Cover scaling: the side that fills the view decides the scale and the overflow is
        // centred. View 400x200 with bitmap 100x100 gives sx=4, dx=0, dy=-100.
        if (width != 0 && height != 0) {
            val sx =
                if (width.toFloat() / height > bitmap.width.toFloat() / bitmap.height) width.toFloat() / bitmap.width else height.toFloat() / bitmap.height

            // setScale resets the matrix first, so repeated calls do not accumulate.
            imageMatrix.setScale(sx, sx)

            val dx = (width - bitmap.width * sx) / 2
            val dy = (height - bitmap.height * sx) / 2
            imageMatrix.postTranslate(dx, dy)
        }
    }

    /**
     * 背景边框
     */
    fun drawBackgroundBorder(canvas: Canvas) {
        // Same border rules as bitmap mode but on the view bounds; nothing is drawn without a
        // border or when its width is 0 or less.
        val bgBorder = backgroundAttribute?.border ?: return
        val borderWidth = bgBorder.borderWidth
        if (borderWidth <= 0) {
            return
        }
        bgBorderPaint.strokeWidth = borderWidth
        bgBorderPaint.color = bgBorder.borderColor
        borderRect.set(0f, 0f, width.toFloat(), height.toFloat())
        val inflate = borderWidth / 2
        borderRect.inset(inflate, inflate)
        val opacity = backgroundAttribute?.opacity ?: 1f
        bgBorderPaint.alpha = (opacity * 0xFF).toInt()

        canvas.drawRect(borderRect, bgBorderPaint)
    }
}
