package com.brivinor.photoeditor.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Xfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.editor.views.BlurPaintSupplier
import app.editor.views.GestureDispatcher
import app.editor.views.loadBlurBackground
import app.gesture.TouchGestureDetector
import com.google.android.renderscript.Toolkit
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * The focus blur of the photo editor: the photo blurred, with a sharp circle over it. One finger
 * moves the circle, a pinch sizes it (between [minScale] and [maxScale]), two fingers turn it.
 * [getResultBlurBitmap] gives the photo at its own size with the same focus.
 */
class BlurImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** The sharp photo. */
    var sourceBitmap: Bitmap? = null
        private set

    /** The blurred photo, at the photo's size. */
    var blurBitmap: Bitmap? = null

    /** The copy of [blurBitmap] that is drawn. */
    var displayBitmap: Bitmap? = null

    /** Draws into [displayBitmap], leaving [blurBitmap] untouched. */
    var canvas: Canvas? = null

    /** Maps the photo into the view (fit centre). */
    val drawMatrix: Matrix = Matrix()

    /** Blur strength, 1..25. */
    /** While on, the unblurred source shows (the compare button is held). */
    fun setCompareMode(compare: Boolean) {
        displayBitmap = if (compare) sourceBitmap else blurBitmap
        invalidate()
    }

    var blurRadius: Int = 15
        set(value) {
            field = value.coerceIn(1, 25)
            sourceBitmap?.let { reblur(it) }
        }

    /** The blur shape the panel's list picked (BlurData.mode). */
    var blurMode: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    @JvmField
    var isScaling: Boolean = false

    @JvmField
    var scale: Float = 1f

    @JvmField
    var minScale: Float = 0.3f

    @JvmField
    var maxScale: Float = 3f

    /** The focus' turn in degrees. */
    @JvmField
    var rotation: Float = 0f

    @JvmField
    var dashSize: Float = resources.displayMetrics.density * 6f

    @JvmField
    var strokeWidth: Float = resources.displayMetrics.density * 1.5f

    @JvmField
    var xfermode: Xfermode? = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    /** 0..1; the guide circle shows while it is above 0. */
    var animationProgress: Float = 1f

    /** The focus centre's offset from the view centre. */
    private var offsetX = 0f
    private var offsetY = 0f

    val gestureListener: GestureDispatcher = GestureDispatcher(this, 0)
    private val gestures: TouchGestureDetector by lazy { TouchGestureDetector(context, gestureListener) }
    private val bitmapPaint: Paint by lazy { BlurPaintSupplier(this, 2).invoke() as Paint }
    private val guidePaint: Paint by lazy {
        (BlurPaintSupplier(this, 1).invoke() as Paint).apply {
            style = Paint.Style.STROKE
            color = Color.WHITE
            pathEffect = BlurPaintSupplier(this@BlurImageView, 0).invoke() as android.graphics.PathEffect
        }
    }
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var blurJob: Job? = null

    fun setImageBitmap(bitmap: Bitmap?) {
        sourceBitmap = bitmap
        blurBitmap = null
        displayBitmap = null
        if (bitmap == null) {
            invalidate()
            return
        }
        fitMatrix(bitmap)
        reblur(bitmap)
        invalidate()
    }

    private fun reblur(bitmap: Bitmap) {
        val owner = findViewTreeLifecycleOwner()
        if (owner == null) {
            blurBitmap(this, bitmap)?.let { blurred ->
                blurBitmap = blurred
                displayBitmap = blurred
                invalidate()
            }
            return
        }
        blurJob?.cancel()
        blurJob = owner.lifecycleScope.launch { loadBlurBackground(this@BlurImageView, bitmap) }
    }

    private fun fitMatrix(bitmap: Bitmap) {
        if (width == 0 || height == 0) return
        val s = min(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        drawMatrix.reset()
        drawMatrix.postScale(s, s)
        drawMatrix.postTranslate((width - bitmap.width * s) / 2f, (height - bitmap.height * s) / 2f)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        sourceBitmap?.let { fitMatrix(it) }
    }

    fun translate(dx: Float, dy: Float) {
        offsetX += dx
        offsetY += dy
    }

    /** The focus radius in view pixels. */
    private fun focusRadius(): Float = min(width, height) / 4f * scale

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) isScaling = false
        return gestures.handleTouch(event) || true
    }

    override fun onDraw(canvas: Canvas) {
        val source = sourceBitmap ?: return
        val blurred = displayBitmap ?: blurBitmap
        if (blurred == null) {
            canvas.drawBitmap(source, drawMatrix, bitmapPaint.also { it.xfermode = null })
            return
        }
        bitmapPaint.xfermode = null
        canvas.drawBitmap(blurred, drawMatrix, bitmapPaint)
        val cx = width / 2f + offsetX
        val cy = height / 2f + offsetY
        val radius = focusRadius()
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawCircle(cx, cy, radius, maskPaint)
        bitmapPaint.xfermode = xfermode
        canvas.drawBitmap(source, drawMatrix, bitmapPaint)
        bitmapPaint.xfermode = null
        canvas.restoreToCount(layer)
        if (animationProgress > 0f) {
            guidePaint.alpha = (255 * animationProgress).toInt()
            canvas.save()
            canvas.rotate(rotation, cx, cy)
            canvas.drawCircle(cx, cy, radius, guidePaint)
            canvas.restore()
        }
    }

    /** The photo at its own size: blurred, sharp inside the focus circle. */
    fun getResultBlurBitmap(): Bitmap? {
        val source = sourceBitmap ?: return null
        val blurred = blurBitmap ?: return source
        val inverse = Matrix()
        if (!drawMatrix.invert(inverse)) return null
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val out = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        out.drawBitmap(blurred, null, android.graphics.Rect(0, 0, source.width, source.height), paint)
        val centre = floatArrayOf(width / 2f + offsetX, height / 2f + offsetY)
        inverse.mapPoints(centre)
        val radius = inverse.mapRadius(focusRadius())
        val layer = out.saveLayer(0f, 0f, source.width.toFloat(), source.height.toFloat(), null)
        out.drawCircle(centre[0], centre[1], radius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        out.drawBitmap(source, 0f, 0f, paint)
        out.restoreToCount(layer)
        return result
    }

    override fun onDetachedFromWindow() {
        blurJob?.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        /** Read by the paint suppliers before they build a paint. */
        @JvmField
        val defaultStyle: Int = 0

        /**
         * [bitmap] blurred with [view]'s strength: blurred at most 512 px wide or high (so the
         * blur reads as strong on large photos), then scaled back to the bitmap's size.
         */
        @JvmStatic
        fun blurBitmap(view: BlurImageView, bitmap: Bitmap): Bitmap? {
            if (bitmap.width == 0 || bitmap.height == 0) return null
            val factor = min(1f, 512f / maxOf(bitmap.width, bitmap.height))
            val small = Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * factor).toInt().coerceAtLeast(1),
                (bitmap.height * factor).toInt().coerceAtLeast(1),
                true
            )
            val blurred = Toolkit.blur(small, view.blurRadius)
            return Bitmap.createScaledBitmap(blurred, bitmap.width, bitmap.height, true)
        }
    }
}
