package com.brivinor.photoeditor.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.editor.views.RectAnimationListener
import app.async.MediaUtils
import app.export.TaskDispatcher
import kotlin.math.min

/**
 * The GIF maker's player: shows the frames one after another (TaskDispatcher kind 1 steps
 * [currentBitmapIndex] every [frameDelay] ms by [gifDirection]: 0 forward, 1 backward, 2 back and
 * forth) inside a crop frame ([cropMode] as MediaUtils.cropRectToAspect reads it).
 * [bitmapList] holds the photos, [frameList] the same photos scaled for the screen.
 */
class GifView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val bitmapList: MutableList<Bitmap?> = ArrayList()
    val frameList: MutableList<Bitmap?> = ArrayList()

    @get:JvmName("gifBitmapList")
    val gifBitmaps: MutableList<Bitmap?>
        get() = bitmapList

    var currentBitmapIndex: Int = 0
    var currentIndex: Int
        get() = currentBitmapIndex
        set(value) {
            currentBitmapIndex = value
        }

    var incrementing: Boolean = true
    var gifDirection: Int = 0
        private set

    /** Milliseconds per frame. */
    var frameDelay: Int = 200
    val gifDelay: Long
        get() = frameDelay.toLong()

    @get:JvmName("cropModeValue")
    var cropMode: Int = 0

    /** Where the first photo is drawn (fit centre). */
    val originRect: RectF = RectF()

    /** The crop frame inside [originRect]. */
    val frameRect: RectF = RectF()

    var strokeWidth: Float = resources.displayMetrics.density * 2f
    var strokeColor: Int = Color.WHITE

    private val player = TaskDispatcher(this, 1)
    private var playing = false
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val framePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = this@GifView.strokeWidth
            color = strokeColor
        }
    }
    private val shadePaint = Paint().apply { color = 0x99000000.toInt() }
    private val matrix = Matrix()
    private var cropAnimator: ValueAnimator? = null

    /** The output size: the first photo's size cut to the crop frame. */
    val gifWidth: Int
        get() {
            val first = bitmapList.firstOrNull { it != null } ?: return 0
            return if (originRect.isEmpty) first.width else (first.width * frameRect.width() / originRect.width()).toInt()
        }
    val gifHeight: Int
        get() {
            val first = bitmapList.firstOrNull { it != null } ?: return 0
            return if (originRect.isEmpty) first.height else (first.height * frameRect.height() / originRect.height()).toInt()
        }

    fun getGifBitmaps(): MutableList<Bitmap?> = bitmapList

    fun setGifBitmaps(bitmaps: List<Bitmap?>) {
        bitmapList.clear()
        bitmapList.addAll(bitmaps)
        frameList.clear()
        frameList.addAll(createFrames(bitmaps))
        currentBitmapIndex = 0
        onFramesChanged()
    }

    /** [bitmaps] scaled down to this view's size, for drawing. */
    fun createFrames(bitmaps: List<Bitmap?>): List<Bitmap?> = bitmaps.map { bitmap ->
        if (bitmap == null || width == 0 || height == 0) return@map bitmap
        val scale = min(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        if (scale >= 1f) bitmap
        else Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
    }

    /** The lists changed: the index is kept in range and the rects fitted again. */
    fun onFramesChanged() {
        if (currentBitmapIndex >= frameList.size) currentBitmapIndex = (frameList.size - 1).coerceAtLeast(0)
        refresh()
    }

    fun setGifDelay(delay: Long) {
        frameDelay = delay.toInt().coerceAtLeast(1)
    }

    fun setGifDirection(direction: Int) = updateDirection(direction, true)

    fun updateDirection(direction: Int, restart: Boolean) {
        gifDirection = direction
        incrementing = direction != 1
        if (restart) {
            stop()
            play()
        }
    }

    fun getCropMode(): Int = cropMode

    /** The crop frame's bounds and the frame itself, as the crop callback reads them. */
    val bounds: RectF get() = originRect
    val cropRect: RectF get() = frameRect

    fun refreshCrop() = invalidate()

    /** [isForReCrop]: the frame moves to the new aspect animated; otherwise it is only set. */
    fun setCropMode(mode: Int, isForReCrop: Boolean) {
        if (isForReCrop) applyCropMode(mode) else { cropMode = mode; refresh() }
    }

    fun setAspectRatio(mode: Int, animate: Boolean) = setCropMode(mode, animate)

    /** Shows frame [index] (the photos panel's selection). */
    fun setGifFrameIndex(index: Int) {
        currentBitmapIndex = index
        invalidate()
    }

    /** Moves the crop frame to [mode]'s aspect, animated. */
    fun applyCropMode(mode: Int) {
        cropMode = mode
        if (originRect.isEmpty) return
        val start = RectF(frameRect)
        val end = cropRectFor(mode)
        cropAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 250L
        animator.addUpdateListener(RectAnimationListener(this, start, end, 1))
        cropAnimator = animator
        animator.start()
    }

    private fun cropRectFor(mode: Int): RectF = MediaUtils.cropRectToAspect(mode, originRect)

    /** Fits the first photo into the view and the crop frame into it. */
    fun refresh() {
        val first = frameList.firstOrNull { it != null }
        if (first == null || width == 0 || height == 0) {
            originRect.setEmpty()
            frameRect.setEmpty()
        } else {
            val scale = min(width.toFloat() / first.width, height.toFloat() / first.height)
            val w = first.width * scale
            val h = first.height * scale
            originRect.set((width - w) / 2f, (height - h) / 2f, (width + w) / 2f, (height + h) / 2f)
            frameRect.set(cropRectFor(cropMode))
        }
        invalidate()
    }

    fun play() {
        if (playing || frameList.size < 2) return
        playing = true
        postDelayed(player, frameDelay.toLong())
    }

    fun startPlay() = play()

    fun stop() {
        playing = false
        removeCallbacks(player)
    }

    fun stopPlay() = stop()

    fun pausePlayback() = stop()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (frameList.isEmpty() && bitmapList.isNotEmpty()) frameList.addAll(createFrames(bitmapList))
        refresh()
    }

    override fun onDraw(canvas: Canvas) {
        val frame = frameList.getOrNull(currentBitmapIndex) ?: return
        // Each photo is fitted into the same origin rect, whatever its own size.
        val scale = min(originRect.width() / frame.width, originRect.height() / frame.height)
        matrix.setScale(scale, scale)
        matrix.postTranslate(
            originRect.centerX() - frame.width * scale / 2f,
            originRect.centerY() - frame.height * scale / 2f
        )
        canvas.drawBitmap(frame, matrix, bitmapPaint)
        if (frameRect != originRect && !frameRect.isEmpty) {
            canvas.drawRect(originRect.left, originRect.top, originRect.right, frameRect.top, shadePaint)
            canvas.drawRect(originRect.left, frameRect.bottom, originRect.right, originRect.bottom, shadePaint)
            canvas.drawRect(originRect.left, frameRect.top, frameRect.left, frameRect.bottom, shadePaint)
            canvas.drawRect(frameRect.right, frameRect.top, originRect.right, frameRect.bottom, shadePaint)
            canvas.drawRect(frameRect, framePaint)
        }
    }

    override fun onDetachedFromWindow() {
        stop()
        cropAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        /** Read by the paint factory before it builds a paint. */
        const val DEFAULT_STATE: Int = 0
    }
}
