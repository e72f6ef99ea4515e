package app.zoom

import android.graphics.Matrix
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.OverScroller
import app.editor.views.FlingRunnable
import app.editor.views.GestureDispatcher
import app.gesture.TouchGestureDetector
import com.github.chrisbanes.photoview.PhotoView
import kotlin.math.sqrt

/**
 * Zoom and pan of a PhotoView through a support matrix over the fitted base matrix. Gestures
 * come from a TouchGestureDetector that reports to GestureDispatcher kind 2 (drag, fling, pinch
 * below the maximum scale); FlingRunnable moves the support matrix during a fling.
 */
class ZoomController(@JvmField val imageView: PhotoView) : View.OnTouchListener {

    val view: PhotoView
        get() = imageView

    @JvmField
    val gestures: TouchGestureDetector = TouchGestureDetector(imageView.context, GestureDispatcher(this, 2))

    @JvmField
    val supportMatrix: Matrix = Matrix()

    val suppMatrix: Matrix
        get() = supportMatrix

    private val baseMatrix = Matrix()
    private val drawMatrix = Matrix()
    private val values = FloatArray(9)

    @JvmField
    val displayRect: RectF = RectF()

    @JvmField
    var minScale: Float = 1f

    @JvmField
    var maxScale: Float = 3f

    @JvmField
    var allowParentIntercept: Boolean = true

    @JvmField
    var isDragging: Boolean = false

    /** 0: the image's left edge is at the view's, 1: its right edge, 2: both, -1: neither. */
    @JvmField
    var horizontalEdge: Int = EDGE_BOTH

    /** 0: top edge, 1: bottom edge, 2: both, -1: neither. */
    @JvmField
    var verticalEdge: Int = EDGE_BOTH

    @JvmField
    var flingRunnable: FlingRunnable? = null

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                v.parent?.requestDisallowInterceptTouchEvent(true)
                cancelFling()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isDragging = false
        }
        val wasDragging = gestures.isDragging
        val handled = gestures.handleTouch(event)
        isDragging = !wasDragging && gestures.isDragging
        return handled
    }

    /** Fits the drawable into the view again and drops the user's zoom and pan. */
    fun resetMatrix() {
        val drawable = imageView.drawable
        baseMatrix.reset()
        if (drawable != null) {
            val viewWidth = (imageView.width - imageView.paddingLeft - imageView.paddingRight).toFloat()
            val viewHeight = (imageView.height - imageView.paddingTop - imageView.paddingBottom).toFloat()
            baseMatrix.setRectToRect(
                RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat()),
                RectF(0f, 0f, viewWidth, viewHeight),
                Matrix.ScaleToFit.CENTER
            )
        }
        supportMatrix.reset()
        update()
    }

    fun getDrawMatrix(): Matrix {
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(supportMatrix)
        return drawMatrix
    }

    fun getScale(): Float {
        supportMatrix.getValues(values)
        val scaleX = values[Matrix.MSCALE_X]
        val skewY = values[Matrix.MSKEW_Y]
        return sqrt(scaleX * scaleX + skewY * skewY)
    }

    /** Keeps the image in bounds and shows the matrix. */
    fun update() {
        checkMatrixBounds()
    }

    /**
     * Pulls the image back so it covers the view where it is larger and is centred where it is
     * smaller, records which edges it touches, and shows the result.
     */
    fun checkMatrixBounds(): Boolean {
        val drawable = imageView.drawable ?: return false
        displayRect.set(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        getDrawMatrix().mapRect(displayRect)
        val viewWidth = (imageView.width - imageView.paddingLeft - imageView.paddingRight).toFloat()
        val viewHeight = (imageView.height - imageView.paddingTop - imageView.paddingBottom).toFloat()
        var dx = 0f
        var dy = 0f
        when {
            displayRect.height() <= viewHeight -> {
                dy = (viewHeight - displayRect.height()) / 2f - displayRect.top
                verticalEdge = EDGE_BOTH
            }
            displayRect.top > 0f -> {
                dy = -displayRect.top
                verticalEdge = EDGE_START
            }
            displayRect.bottom < viewHeight -> {
                dy = viewHeight - displayRect.bottom
                verticalEdge = EDGE_END
            }
            else -> verticalEdge = EDGE_NONE
        }
        when {
            displayRect.width() <= viewWidth -> {
                dx = (viewWidth - displayRect.width()) / 2f - displayRect.left
                horizontalEdge = EDGE_BOTH
            }
            displayRect.left > 0f -> {
                dx = -displayRect.left
                horizontalEdge = EDGE_START
            }
            displayRect.right < viewWidth -> {
                dx = viewWidth - displayRect.right
                horizontalEdge = EDGE_END
            }
            else -> horizontalEdge = EDGE_NONE
        }
        supportMatrix.postTranslate(dx, dy)
        imageView.scaleType = ImageView.ScaleType.MATRIX
        imageView.imageMatrix = getDrawMatrix()
        return true
    }

    fun cancelFling() {
        flingRunnable?.let { (it.data as OverScroller).forceFinished(true) }
        flingRunnable = null
    }

    companion object {
        const val EDGE_NONE = -1
        const val EDGE_START = 0
        const val EDGE_END = 1
        const val EDGE_BOTH = 2
    }
}
