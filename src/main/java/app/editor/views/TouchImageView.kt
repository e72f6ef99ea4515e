package app.editor.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.OverScroller
import androidx.appcompat.widget.AppCompatImageView
import app.gesture.TouchGestureDetector
import app.math.MathUtils

/**
 * A zoomable image: the drawable is fitted into the view (showRect), and suppMatrix adds the
 * user's pinch and pan on top. Subclasses hear of each touch through onTouchDown, onTouchMove,
 * onTouchUp and onSingleTap, and of each matrix change through updateMatrix.
 */
open class TouchImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /** The user's zoom and pan, applied after the fit. */
    val suppMatrix = Matrix()

    /** The matrix a bounce-back animation returns suppMatrix to (the plain fit). */
    val baseMatrix = Matrix()

    /** The rect a bounce-back animation scales about. */
    val drawableRect = RectF()

    /** The drawable fitted and centred in the view, before suppMatrix. */
    val showRect = RectF()

    private val fitMatrix = Matrix()
    private val drawMatrix = Matrix()
    private val displayRect = RectF()

    var maxScale = 5f

    /** Set by a pinch; the next touch down clears it. */
    var isZooming = false

    /** True while a pinch is going on, so a drag doesn't fight it. */
    var isScaleGesture = false

    var flingRunnable: FlingRunnable? = null
    private var restoreAnimator: ValueAnimator? = null

    val gestureListener = GestureDispatcher(this, 1)
    private val gestureDetector: TouchGestureDetector by lazy { TouchGestureDetector(context, gestureListener) }
    private val tapDetector by lazy {
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                onSingleTap(e.x, e.y)
                return true
            }
        })
    }

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        suppMatrix.reset()
        updateFit()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateFit()
    }

    /** Fits the drawable into the padded view, centred, keeping its aspect ratio. */
    private fun updateFit() {
        val d = drawable
        val viewWidth = (width - paddingLeft - paddingRight).toFloat()
        val viewHeight = (height - paddingTop - paddingBottom).toFloat()
        if (d == null || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0 || viewWidth <= 0f || viewHeight <= 0f) {
            showRect.setEmpty()
            return
        }
        fitMatrix.setRectToRect(
            RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + viewWidth, paddingTop + viewHeight),
            Matrix.ScaleToFit.CENTER
        )
        showRect.set(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        fitMatrix.mapRect(showRect)
        applyMatrix(this)
    }

    /** The drawable's rect on screen with the current zoom and pan. */
    fun getDisplayRect(): RectF {
        displayRect.set(showRect)
        suppMatrix.mapRect(displayRect)
        return displayRect
    }

    fun getScale(): Float = MathUtils.getMatrixScale(suppMatrix)

    /** The shown bitmap, or null if the drawable is not a bitmap. */
    fun getViewBitmap(): Bitmap? = (drawable as? BitmapDrawable)?.bitmap

    fun applyMatrix() = applyMatrix(this)

    /** Called after each change of suppMatrix with that matrix. */
    open fun updateMatrix(matrix: Matrix) {
    }

    open fun onTouchDown(event: MotionEvent) {
        isZooming = false
        flingRunnable?.let { (it.data as OverScroller).forceFinished(true) }
        parent?.requestDisallowInterceptTouchEvent(true)
    }

    open fun onTouchMove(x: Float, y: Float, dx: Float, dy: Float, event: MotionEvent) {
        suppMatrix.postTranslate(dx, dy)
        applyMatrix(this)
    }

    /** Ends a pinch; zoomed out below the fit, the image animates back to it. */
    open fun onTouchUp(event: MotionEvent) {
        isScaleGesture = false
        val scale = getScale()
        if (scale < 1f) {
            baseMatrix.reset()
            drawableRect.set(showRect)
            restoreAnimator?.cancel()
            restoreAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 200
                interpolator = DecelerateInterpolator()
                addUpdateListener(MatrixAnimationListener(scale, 0f, 0f, this@TouchImageView, 1))
                start()
            }
        }
    }

    open fun onSingleTap(x: Float, y: Float) {
    }

    fun handleDrag(x: Float, y: Float, dx: Float, dy: Float, event: MotionEvent) {
        if (isScaleGesture && event.pointerCount <= 1) return
        onTouchMove(x, y, dx, dy, event)
    }

    fun handleFling(velocityX: Float, velocityY: Float) {
        if (isZooming || getScale() <= 1f) return
        val runnable = FlingRunnable(this, context)
        flingRunnable = runnable
        val rect = getDisplayRect()
        val startX = rect.left.toInt()
        val startY = rect.top.toInt()
        runnable.lastX = startX
        runnable.lastY = startY
        (runnable.data as OverScroller).fling(
            startX, startY, velocityX.toInt(), velocityY.toInt(),
            Int.MIN_VALUE, Int.MAX_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, 0, 0
        )
        post(runnable)
    }

    /** A pinch step, capped at maxScale when zooming in. */
    fun handleScale(scaleFactor: Float, focusX: Float, focusY: Float, dx: Float, dy: Float) {
        isZooming = true
        if (getScale() < maxScale || scaleFactor < 1f) {
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY)
            suppMatrix.postTranslate(dx, dy)
            applyMatrix(this)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (drawable == null) return super.onTouchEvent(event)
        tapDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                restoreAnimator?.cancel()
                onTouchDown(event)
            }
        }
        gestureDetector.handleTouch(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onTouchUp(event)
        }
        return true
    }

    companion object {
        /** Sets the image matrix to the fit followed by suppMatrix, tells the view, and redraws. */
        @JvmStatic
        fun applyMatrix(view: TouchImageView) {
            view.drawMatrix.set(view.fitMatrix)
            view.drawMatrix.postConcat(view.suppMatrix)
            view.imageMatrix = view.drawMatrix
            view.updateMatrix(view.suppMatrix)
            view.invalidate()
        }
    }
}
