/*
 * Draws one bitmap layer of the editor canvas and saves or restores it as a layer snapshot.
 * imageMatrix scales the bitmap into the view; fitBitmap rebuilds it when the bitmap or view size
 * changes, and every drawing pass reuses it. updateImage turns the attribute into imagePaint.
 * onDraw applies the flip, then drawImage paints shadow, outline, bitmap, the caller's overlay and
 * the selection border, in that order. loadLayer restores attribute and bitmap from a snapshot;
 * createLayerSnapshot records them with the view's size, scale and rotation.
 */
package app.editor.render

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.view.ViewGroup
import app.async.MediaUtils
import app.image.BitmapDiskCache
import app.parcel.EditorAttribute
import app.parcel.EditorImageAttribute
import app.parcel.ImageLayerInfo
import app.parcel.LayerSnapshot
import app.parcel.LayoutInfo
import app.parcel.OutlineInfo
import com.brivinor.photoeditor.view.editor.ImageEditorView
import kotlin.math.cos
import kotlin.math.sin

/**
 * A photo or sticker layer of the image editor (view layer type 3): the bitmap fitted into the
 * view, with the attribute's opacity, flip, adjustments, outline and shadow. Base of
 * BackgroundLayerView.
 */
open class ImageLayerView @JvmOverloads constructor(
    context: Context,
    layoutInfo: LayoutInfo = LayoutInfo()
) : LayerView(
    context,
    null,
    0,
    layoutInfo,
    6f * Resources.getSystem().displayMetrics.density + 0.5f,
    1.5f * Resources.getSystem().displayMetrics.density + 0.5f
) {

    /**
     * Source of opacity, adjustments, flip, shadow, outline and lock state; null draws the bitmap
     * plain at full opacity.
     */
    var imageAttribute: EditorImageAttribute? = null

    /**
     * Renamed setter so it does not clash on the JVM with setImageBitmap; assigning the property
     * directly neither fits nor redraws, so call onBitmapChanged after it.
     */
    @set:JvmName("assignImageBitmap")
    var imageBitmap: Bitmap? = null

    /** The padded alpha mask of the shadow, kept once drawn (emitShadow). */
    var shadowBitmap: Bitmap? = null

    /**
     * Paint of the bitmap itself; updateImage sets its alpha and colour filter, and drawBitmap
     * shares it.
     */
    val imagePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /** Maps the bitmap into the view. */
    val imageMatrix: Matrix = Matrix()

    /**
     * Shared by the shadow and outline passes, so each pass sets colour filter, alpha and mask
     * filter again rather than keep the last pass's values.
     */
    private val effectPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val clipPath = Path()
    private var editable = true

    /** When set, the box a newly applied bitmap is fitted into instead of the view's own size. */
    var sizeOverride: android.util.Size? = null

    override fun getViewLayerType(): Int = 3

    fun setImageBitmap(bitmap: Bitmap?) {
        imageBitmap = bitmap
        if (bitmap != null) fitBitmap(bitmap)
        invalidate()
    }

    /** Fits the bitmap inside the view, centred. */
    private fun fitBitmap(bitmap: Bitmap) {
        // Before layout, or for an empty bitmap, the matrix is left as it was; onSizeChanged fits
        // again once the view has a size.
        if (width == 0 || height == 0 || bitmap.width == 0 || bitmap.height == 0) return
        // The smaller ratio keeps the whole bitmap visible: 2000x1000 in a 1000x800 view gives
        // scale 0.5, drawn 1000x500 and shifted down by (800 - 500) / 2 = 150.
        val scale = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        imageMatrix.setScale(scale, scale)
        imageMatrix.postTranslate((width - bitmap.width * scale) / 2f, (height - bitmap.height * scale) / 2f)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        imageBitmap?.let { fitBitmap(it) }
    }

    /** Fits a newly assigned imageBitmap, as setImageBitmap does. */
    fun onBitmapChanged() {
        imageBitmap?.let { fitBitmap(it) }
    }

    /** Rebuilds the paint from the attribute (opacity, adjustments), then calls [onDone]. */
    fun updateImage(editorView: ImageEditorView?, onDone: () -> Unit) {
        val attribute = imageAttribute
        // Opacity 0..1 becomes 0..255, truncated: 0.5 gives 127; a missing attribute gives 255.
        imagePaint.alpha = ((attribute?.opacity ?: 1f) * 255).toInt()
        val adjust = attribute?.adjustImageInfo
        if (adjust == null) {
            imagePaint.colorFilter = null
        } else {
            // 0.5 is the neutral value of each slider.
            val matrix = ColorMatrix()
            val saturation = ColorMatrix()
            // Slider 0.5 gives saturation 1, the unchanged image; 0 gives grey.
            saturation.setSaturation(adjust.saturation * 2f)
            matrix.postConcat(saturation)
            // Contrast scales each channel around 128 and brightness adds an offset: contrast 0.75
            // and brightness 0.6 give scale 1.5 and offset (1 - 1.5) * 128 + 25.5 = -38.5.
            val contrast = adjust.contrast * 2f
            val brightness = (adjust.brightness - 0.5f) * 255f
            val translate = (1f - contrast) * 128f + brightness
            matrix.postConcat(
                ColorMatrix(
                    floatArrayOf(
                        contrast, 0f, 0f, 0f, translate,
                        0f, contrast, 0f, 0f, translate,
                        0f, 0f, contrast, 0f, translate,
                        0f, 0f, 0f, 1f, 0f
                    )
                )
            )
            val hue = ColorMatrix()
            // The hue slider maps to degrees: 0.75 gives (0.75 - 0.5) * 360 = 90.
            hue.setRotate(0, (adjust.hue - 0.5f) * 360f)
            hue.setRotate(1, (adjust.hue - 0.5f) * 360f)
            hue.setRotate(2, (adjust.hue - 0.5f) * 360f)
            matrix.postConcat(hue)
            imagePaint.colorFilter = ColorMatrixColorFilter(matrix)
        }
        // Redraws the editor so the new paint shows; onDone runs synchronously after the paint is
        // set.
        editorView?.invalidate()
        onDone()
    }

    /** Draws [bitmap] through the image matrix; [extra] draws over it with the same matrix. */
    fun drawImage(canvas: Canvas, bitmap: Bitmap, locked: Boolean, extra: (Canvas, Matrix) -> Unit) {
        val attribute = imageAttribute
        // Shadow: the bitmap's silhouette tinted by SRC_IN in the shadow colour, at shadow
        // opacity, shifted by the offsets and drawn first so it stays underneath.
        attribute?.shadow?.let { shadow ->
            effectPaint.colorFilter = PorterDuffColorFilter(shadow.shadowColor, PorterDuff.Mode.SRC_IN)
            effectPaint.alpha = (shadow.shadowOpacity * 255).toInt()
            effectPaint.maskFilter =
                if (shadow.blurRadius > 0) BlurMaskFilter(shadow.blurRadius.toFloat(), BlurMaskFilter.Blur.NORMAL) else null
            canvas.save()
            canvas.translate(shadow.horizontalOffset, shadow.verticalOffset)
            canvas.drawBitmap(bitmap, imageMatrix, effectPaint)
            canvas.restore()
        }
        attribute?.outline?.let { outline ->
            // The silhouette in the outline colour, drawn around the picture in 16 directions.
            effectPaint.colorFilter = PorterDuffColorFilter(outline.outlineColor, PorterDuff.Mode.SRC_IN)
            // Reset to opaque, since the shadow pass may have lowered the shared paint's alpha.
            effectPaint.alpha = 255
            effectPaint.maskFilter =
                if (outline.blurRadius > 0) BlurMaskFilter(outline.blurRadius.toFloat(), BlurMaskFilter.Blur.NORMAL) else null
            val r = outline.outlineWidth / 2f
            // Sixteen copies 22.5 degrees apart at half the outline width: width 8 shifts each
            // copy 4 pixels.
            for (i in 0 until 16) {
                val a = Math.PI * 2 * i / 16
                canvas.save()
                canvas.translate((r * cos(a)).toFloat(), (r * sin(a)).toFloat())
                canvas.drawBitmap(bitmap, imageMatrix, effectPaint)
                canvas.restore()
            }
        }
        canvas.drawBitmap(bitmap, imageMatrix, imagePaint)
        extra(canvas, imageMatrix)
        // The selection border is left out in save mode, so saved images carry no frame.
        if (isSelectedLayer && !saveMode) {
            pathRect.set(0f, 0f, width.toFloat(), height.toFloat())
            // Dividing by scaleX keeps the stroke from growing with the view's horizontal scale; a
            // locked layer gets the disabled colour.
            borderPaint.strokeWidth = borderWidth / scaleX
            borderPaint.color = if (locked) disabledBorderColor else borderColor
            canvas.drawRect(pathRect, borderPaint)
        }
    }

    /** [bitmap] over its silhouette in the outline colour, drawn in 16 directions as drawImage does. */
    fun renderOutline(bitmap: Bitmap, outline: OutlineInfo): Bitmap {
        // The result grows by pad on every side so shifted copies and blur fit: width 6 and blur 4
        // give pad 10, turning 100x80 into 120x100.
        val pad = outline.outlineWidth.toInt() + outline.blurRadius
        val result = Bitmap.createBitmap(bitmap.width + pad * 2, bitmap.height + pad * 2, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        paint.colorFilter = PorterDuffColorFilter(outline.outlineColor, PorterDuff.Mode.SRC_IN)
        paint.maskFilter =
            if (outline.blurRadius > 0) BlurMaskFilter(outline.blurRadius.toFloat(), BlurMaskFilter.Blur.NORMAL) else null
        val r = outline.outlineWidth / 2f
        for (i in 0 until 16) {
            val a = Math.PI * 2 * i / 16
            canvas.drawBitmap(bitmap, pad + (r * cos(a)).toFloat(), pad + (r * sin(a)).toFloat(), paint)
        }
        // The bitmap goes on top at the pad offset with no paint, so opacity and adjustments are
        // not applied here.
        canvas.drawBitmap(bitmap, pad.toFloat(), pad.toFloat(), null)
        return result
    }

    /** Draws [bitmap] with the layer's paint through [matrix] (the image matrix drawImage hands on). */
    fun drawBitmap(bitmap: Bitmap, canvas: Canvas, matrix: Matrix) = canvas.drawBitmap(bitmap, matrix, imagePaint)

    override fun onDraw(canvas: Canvas) {
        val bitmap = imageBitmap ?: return
        // The flip goes on the canvas before drawing, so shadow, outline and border flip with the
        // image.
        imageAttribute?.flipInfo?.let { applyFlip(canvas, it) }
        clipPath.reset()
        drawImage(canvas, bitmap, imageAttribute?.isLocked == true) { _, _ -> }
    }

    open fun setDisabled(disabled: Boolean) {
        imageAttribute = imageAttribute?.copy(isLocked = disabled)
        invalidate()
    }

    override fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    override fun canInteract(): Boolean = editable && getLayerAttribute()?.isLocked != true

    override fun containsPoint(x: Float, y: Float): Boolean {
        // The point is mapped into this view's own coordinates first; points on the edges count as
        // inside.
        val local = MediaUtils.mapPointToViewLocal(this, x, y)
        return local[0] >= 0 && local[0] <= width && local[1] >= 0 && local[1] <= height
    }

    open fun getLayerAttribute(): EditorAttribute? = imageAttribute

    override fun snapshotState(): EditorAttribute? = getLayerAttribute()

    fun toEditorAttribute(): EditorAttribute =
        getLayerAttribute() ?: throw IllegalStateException("ImageLayerView has no attribute.")

    /** Adds this layer to [editorView] as [snapshot] describes it, then calls [loadDone]. */
    open fun loadLayer(editorView: ImageEditorView, snapshot: LayerSnapshot, clipRect: RectF, loadDone: () -> Unit) {
        // Without image layer info the method returns before adding the view, and loadDone is not
        // called.
        val info = snapshot.imageLayerInfo ?: return
        val attribute = info.imageAttribute.copy(id = id)
        imageAttribute = attribute
        // Without a cache path any bitmap already set is kept.
        attribute.imageCachePath?.let { path ->
            imageBitmap = BitmapDiskCache.getInstance().loadBitmap(context, path)
        }
        editorView.addView(this, ViewGroup.LayoutParams(info.layerWidth, info.layerHeight))
        applyLayerInfo(clipRect, info)
        imageBitmap?.let { fitBitmap(it) }
        updateImage(editorView) {}
        loadDone()
    }

    override fun bindLayer(view: ImageEditorView, snapshot: LayerSnapshot, info: RectF, callback: () -> Unit) {
        loadLayer(view, snapshot, info, callback)
    }

    open fun createLayerSnapshot(clipRect: RectF): LayerSnapshot {
        val attribute = imageAttribute ?: throw IllegalArgumentException("ImageLayerView imageAttribute is null.")
        // Saves a copy of the attribute with the current size, scale and rotation, plus the layout
        // MediaUtils.updateLayoutInfo derives against clipRect.
        return LayerSnapshot(
            getViewLayerType(),
            LayoutInfo().also { MediaUtils.updateLayoutInfo(it, clipRect, this) },
            imageLayerInfo = ImageLayerInfo(attribute.copy(), false, width, height, scaleX, scaleY, rotation)
        )
    }

    override fun buildLayerInfo(clipRect: RectF): LayerSnapshot = createLayerSnapshot(clipRect)
}
