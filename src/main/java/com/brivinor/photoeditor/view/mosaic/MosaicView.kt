/*
 * Lets the user paint a mosaic effect over a zoomable image. Strokes are drawn with a paint whose
 * shader is the mosaic source bitmap, into an offscreen layer the size of that source, and the
 * layer is drawn over the image through mosaicMatrix. setMosaicBitmap must run before strokes
 * appear, since it creates the layer and the shader. fitMosaicToView and updateMatrix keep
 * mosaicMatrix as the fit transform followed by the image's zoom matrix, and touch points are
 * mapped back through its inverse. Each finished stroke is stored with copies of its path and
 * paint for undo and replay, and during a stroke PixelCopy captures the window region under the
 * finger, which onDraw shows as a corner preview.
 */
package com.brivinor.photoeditor.view.mosaic

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.PixelCopy
import android.widget.OverScroller
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.core.graphics.ColorUtils
import com.google.android.material.R
import com.google.android.material.color.MaterialColors
import app.editor.MosaicPanel
import com.google.android.material.math.MathUtils.lerp
import app.mosaic.MosaicActionListener
import app.mosaic.MosaicPath
import app.math.MathUtils
import app.editor.views.TouchImageView

class MosaicView : TouchImageView {

    /**
     * Bitmap whose pixels the strokes reveal through the paint's shader; it also sets the layer's
     * size and the fit scale.
     */
    private var mosaicSource: Bitmap? = null
    /**
     * Offscreen layer, the same size as the source, holding the painted strokes; it stays
     * transparent where nothing has been painted.
     */
    private var mosaicBitmap: Bitmap? = null
    /**
     * Canvas over that layer; it is null until setMosaicBitmap runs, so strokes made before then
     * are not drawn.
     */
    private var mosaicCanvas: Canvas? = null
    /**
     * Stroke in progress, in layer pixels; it is reset on each touch down.
     */
    private val strokePath = Path()
    /**
     * Its width is kept in layer pixels so that, after mosaicMatrix, it appears brushWidth wide on
     * screen.
     */
    private val strokePaint: Paint
    private val inverseMatrix = Matrix()
    /**
     * Fit-to-view transform from fitMosaicToView, the first part of mosaicMatrix.
     */
    private val baseTransform = Matrix()
    private val mappedPoint = FloatArray(2)
    private var isTouching: Boolean = false
    /**
     * Last touch in view coordinates, used for the cursor and as the start of the next curve
     * segment.
     */
    private var touchX: Float = 0f
    private var touchY: Float = 0f
    private val clipPath = Path()
    private val tempRect = RectF()
    /**
     * Layer-to-view transform: baseTransform followed by the image matrix.
     */
    private val mosaicMatrix = Matrix()
    /**
     * Finished strokes with copies of their path and paint, replayed on undo and on a new source.
     */
    private val strokeHistory = mutableListOf<MosaicPath>()
    /**
     * Last image matrix passed to updateMatrix, reapplied when the source changes.
     */
    private var currentMatrix: Matrix? = null
    private var actionListener: MosaicActionListener? = null
    /**
     * Main-looper handler on which PixelCopy delivers its results.
     */
    private val previewHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Square capture target, previewSize on each side; it is created on first use and reused for
     * every capture.
     */
    private val viewShotBitmap by lazy {
        Bitmap.createBitmap(previewSize.toInt(), previewSize.toInt(), Bitmap.Config.ARGB_8888)
    }
    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    /**
     * Last successful capture; it is set only from the PixelCopy callback and is drawn only while
     * a stroke is in progress.
     */
    private var shotBitmap: Bitmap? = null
    private var showCursor = false

    @get:ColorInt
    private val cursorBorderColor: Int
    @get:ColorInt
    private val cursorFillColor: Int
    @get:Px
    private val cursorBorderWidth: Float
    /**
     * Brush diameter on screen, in pixels.
     */
    @get:Px
    private var brushWidth: Float
    @get:Px
    private val minBrushWidth: Float
    @get:Px
    private val maxBrushWidth: Float

    @Px
    val previewSize: Float

    @Px
    private val previewBorderWidth: Float

    @ColorInt
    private val previewBorderColor: Int

    @Px
    private val previewCornerRadius: Float

    @Px
    private val previewX: Float

    @Px
    private val previewY: Float
    private val copyRect = Rect()
    /**
     * The view's top-left position on screen, read in onSizeChanged.
     */
    private val screenLocation = IntArray(2)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // SRC replaces layer pixels with the shaded source instead of blending with them. The
        // initial width, 10 dp plus 0.5 (30.5 px at density 3), is replaced once a transform sets
        // it.
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isDither = true
            color = Color.RED
            isFilterBitmap = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            strokeWidth = Resources.getSystem().displayMetrics.density * 10 + 0.5f
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        }
        // Defaults are dp converted with the system density plus 0.5, e.g. 40 dp at density 2 is
        // 80.5 px. The brush starts at the fraction at index 2, by default halfway between min and
        // max.
        val typedArray = context.obtainStyledAttributes(attrs, com.brivinor.photoeditor.R.styleable.MosaicView)
        maxBrushWidth = typedArray.getDimension(1, Resources.getSystem().displayMetrics.density * 40 + 0.5f)
        minBrushWidth = typedArray.getDimension(0, Resources.getSystem().displayMetrics.density * 10 + 0.5f)
        brushWidth = lerp(minBrushWidth, maxBrushWidth, typedArray.getFloat(2, 0.5f))
        cursorBorderWidth = typedArray.getDimension(5, Resources.getSystem().displayMetrics.density * 1 + 0.5f)
        cursorBorderColor = typedArray.getColor(
            4,
            MaterialColors.getColor(context, R.attr.colorPrimary, 0)
        )
        cursorFillColor = typedArray.getColor(
            3,
            ColorUtils.setAlphaComponent(Color.BLACK, 100)
        )

        previewSize = typedArray.getDimension(8, Resources.getSystem().displayMetrics.density * 100 + 0.5f)
        previewBorderWidth = typedArray.getDimension(10, Resources.getSystem().displayMetrics.density * 2 + 0.5f)
        previewBorderColor = typedArray.getColor(
            9,
            MaterialColors.getColor(context, R.attr.colorPrimary, 0)
        )
        previewCornerRadius = typedArray.getDimension(7, Resources.getSystem().displayMetrics.density * 8 + 0.5f)
        previewX = typedArray.getDimension(6, Resources.getSystem().displayMetrics.density * 8 + 0.5f)
        previewY = typedArray.getDimension(11, Resources.getSystem().displayMetrics.density * 8 + 0.5f)
        typedArray.recycle()
    }

    /**
     * Receives the image's zoom and pan matrix, which is applied after the fit transform. Dividing
     * by the combined scale keeps the on-screen stroke at brushWidth: 50 px at scale 2 gives a 25
     * px stroke in layer pixels. The matrix is kept so setMosaicBitmap can reapply it.
     */
    override fun updateMatrix(matrix: Matrix) {
        currentMatrix = matrix
        mosaicMatrix.set(baseTransform)
        mosaicMatrix.postConcat(matrix)
        val scale = MathUtils.getMatrixScale(mosaicMatrix)
        strokePaint.strokeWidth = brushWidth / scale
    }

    /**
     * Starts a stroke. Any running fling is stopped and the parent is told not to intercept, so
     * the drag paints instead of scrolling. The path begins at the touch mapped into layer pixels,
     * while touchX and touchY keep view coordinates.
     */
    override fun onTouchDown(event: MotionEvent) {
        isZooming = false
        flingRunnable?.let { (it.data as OverScroller).forceFinished(true) }
        parent.requestDisallowInterceptTouchEvent(true)
        isTouching = true
        val mappedPoint = mapToMosaicPoint(event.x, event.y)
        strokePath.apply {
            reset()
            moveTo(mappedPoint[0], mappedPoint[1])
        }
        touchX = event.x
        touchY = event.y
    }

    /**
     * Ends a stroke. If a zoom happened during the gesture, nothing is committed. Otherwise the
     * path gets a line to the lift point and is drawn into the layer. It is stored with copies of
     * path and paint, because strokePath is reset by the next touch and the paint's width changes
     * with zoom and brush size.
     */
    override fun onTouchUp(event: MotionEvent) {
        super.onTouchUp(event)
        isTouching = false
        if (isZooming) {
            invalidate()
            return
        }

        val points = mapToMosaicPoint(event.x, event.y)
        val path = strokePath.also { it.lineTo(points[0], points[1]) }
        mosaicCanvas?.drawPath(path, strokePaint)
        strokeHistory.add(MosaicPath(Path(path), Paint(strokePaint)))
        // The listener is cast to MosaicPanel to reach its undo button, which is enabled once a
        // non-empty stroke is recorded.
        actionListener?.let {
            (it as MosaicPanel).binding.btnUndo.isEnabled = !path.isEmpty
        }
        invalidate()
    }

    override fun onSingleTap(x: Float, y: Float) = Unit

    /**
     * With one pointer and no zoom, a move extends and paints the stroke and requests a preview
     * capture; otherwise dx and dy pan the image through suppMatrix.
     */
    override fun onTouchMove(x: Float, y: Float, dx: Float, dy: Float, event: MotionEvent) {
        val isNormalOperate = event.pointerCount <= 1 && !isZooming
        if (isNormalOperate) {
            // copied because the mapped point array is reused by the next mapping
            val lastPoint = mapToMosaicPoint(touchX, touchY).copyOf()
            val currentPoint = mapToMosaicPoint(x, y)

            // The previous touch is the control point and the midpoint to the new touch is the end
            // point, so consecutive segments join into a smooth curve rather than sharp corners.
            strokePath.quadTo(
                lastPoint[0], lastPoint[1],
                (lastPoint[0] + currentPoint[0]) / 2f,
                (lastPoint[1] + currentPoint[1]) / 2f
            )

            // Because the paint uses SRC with the source as its shader, redrawing the whole path
            // on each move writes the same pixels again instead of building up.
            mosaicCanvas?.drawPath(strokePath, strokePaint)
            ((context as? Activity)?.window)?.let { window ->
                viewShotBitmap.eraseColor(Color.TRANSPARENT)

                val size = previewSize.toInt()

                // The previewSize square is centered on the finger in screen coordinates, then
                // pushed inside the view's on-screen bounds. With size 100 and the view at x 0 and
                // 400 wide, rawX 30 gives left -20, which is clamped to 0. rawX 380 gives right
                // 430, which is pulled back to 400 with left 300.
                var left = (event.rawX - (size / 2).toFloat()).toInt()
                left = if (left < screenLocation[0]) screenLocation[0] else left
                var top = (event.rawY - (size / 2).toFloat()).toInt()
                top = if (top < screenLocation[1]) screenLocation[1] else top
                var right = left + size
                var bottom = top + size

                if (right > (screenLocation[0] + width)) {
                    right = screenLocation[0] + width
                    left = right - size
                }
                if (bottom > (screenLocation[1] + height)) {
                    bottom = screenLocation[1] + height
                    top = bottom - size
                }

                copyRect.set(left, top, right, bottom)

                try {
                    // The copy is asynchronous, and its callback runs on the main-thread handler,
                    // where shotBitmap can be set and invalidate called. The same bitmap is erased
                    // and reused for every request.
                    PixelCopy.request(window, copyRect, viewShotBitmap, { result ->
                        if (result == PixelCopy.SUCCESS) {
                            shotBitmap = viewShotBitmap
                            invalidate()
                        }
                    }, previewHandler)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            touchX = x
            touchY = y
            invalidate()
        } else {
            suppMatrix.postTranslate(dx, dy)
            applyMatrix()
        }
    }


    /**
     * Returns a new bitmap holding the view bitmap with the mosaic layer stretched over its full
     * size. When the current stroke path is empty, the plain view bitmap is returned instead, and
     * the result is null when either bitmap is missing.
     */
    fun getMosaicBitmap(): Bitmap? {
        if (strokePath.isEmpty) return getViewBitmap()
        val mosaicBitmap = getViewBitmap() ?: return null
        val mosaicLayer = this.mosaicBitmap ?: return null

        return Bitmap.createBitmap(
            mosaicBitmap.width,
            mosaicBitmap.height,
            Bitmap.Config.ARGB_8888
        ).apply {
            val canvas = Canvas(this)
            val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            canvas.drawBitmap(mosaicBitmap, 0f, 0f, bitmapPaint)
            canvas.drawBitmap(mosaicLayer, null, tempRect.apply {
                set(
                    0f,
                    0f,
                    mosaicBitmap.width.toFloat(),
                    mosaicBitmap.height.toFloat()
                )
            }, null)
        }
    }


    fun getOriginBitmap(): Bitmap? = getViewBitmap()

    /**
     * Empties the history and erases the layer to transparent. The undo button ends up disabled
     * because the path was just reset.
     */
    fun clearMosaic() {
        strokeHistory.clear()
        strokePath.reset()
        mosaicCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        invalidate()
        actionListener?.let {
            (it as MosaicPanel).binding.btnUndo.isEnabled = !strokePath.isEmpty
        }
    }

    /**
     * Maps a view point into layer pixels through the inverse of mosaicMatrix. The returned array
     * is the shared mappedPoint field, which the next call overwrites.
     */
    private fun mapToMosaicPoint(x: Float, y: Float): FloatArray {
        val mappedPoint = this.mappedPoint
        mappedPoint[0] = x
        mappedPoint[1] = y
        inverseMatrix.reset()
        mosaicMatrix.invert(inverseMatrix)
        inverseMatrix.mapPoints(mappedPoint)
        return mappedPoint
    }

    /**
     * Builds the transform that stretches the source onto showRect: a 1000×500 source in a 500×250
     * rect at (20, 40) is scaled by 0.5 and translated by (20, 40). mosaicMatrix is reset before
     * the source check, so without a source it stays identity.
     */
    private fun fitMosaicToView() {
        if (showRect.isEmpty) return
        val matrix = mosaicMatrix
        matrix.reset()
        val source = mosaicSource ?: return
        val scaleX = showRect.width() / source.width.toFloat()
        val scaleY = showRect.height() / source.height.toFloat()

        matrix.postScale(scaleX, scaleY)
        matrix.postTranslate(showRect.left, showRect.top)
        baseTransform.set(matrix)

        val scale = MathUtils.getMatrixScale(matrix)
        strokePaint.strokeWidth = brushWidth / scale
    }


    /**
     * Draws the image first, then the layer through mosaicMatrix. While a stroke is in progress
     * without zoom, it adds a brush circle of diameter brushWidth at the finger, filled then
     * outlined, plus the latest preview.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val mosaicLayer = mosaicBitmap

        if (mosaicLayer != null) {
            canvas.drawBitmap(mosaicLayer, mosaicMatrix, null)
        }

        val touching = isTouching

        if (touching && !isZooming) {
            paint.apply {
                color = cursorFillColor
                style = Paint.Style.FILL
            }
            canvas.drawCircle(touchX, touchY, brushWidth / 2f, paint)
            paint.apply {
                color = cursorBorderColor
                style = Paint.Style.STROKE
                strokeWidth = cursorBorderWidth
            }
            canvas.drawCircle(touchX, touchY, brushWidth / 2f, paint)
            shotBitmap?.let { bitmap ->
                val save = canvas.save()
                val left: Float
                val top: Float
                val right: Float
                val size = previewSize
                val border = size * 1.5f
                // The preview sits at (previewX, previewY) at the top left unless the finger is
                // within 1.5 preview sizes of that corner, when it moves to the top right. With
                // size 100 and previewX 8, a touch at (100, 50) places it from width - 108 to
                // width - 8.
                if (touchX < (previewX + border) && touchY < (previewY + border)) {
                    right = width - previewX
                    left = right - size
                    top = previewY
                } else {
                    left = previewX
                    right = previewX + size
                    top = previewY
                }
                val bottom = top + size
                val rect = tempRect.apply {
                    set(left, top, right, bottom)
                }
                clipPath.apply {
                    reset()
                    addRoundRect(
                        rect,
                        previewCornerRadius,
                        previewCornerRadius,
                        Path.Direction.CW
                    )
                }
                // Clipping to the rounded rect gives the preview rounded corners; restoring
                // afterwards leaves the border and later drawing unclipped.
                canvas.clipPath(clipPath)
                canvas.drawBitmap(bitmap, null, rect, null)
                canvas.restoreToCount(save)

                paint.apply {
                    color = previewBorderColor
                    style = Paint.Style.STROKE
                    strokeWidth = previewBorderWidth
                }

                canvas.drawRoundRect(rect, previewCornerRadius, previewCornerRadius, paint)
            }
        }

        if (showCursor) {
            val cx: Float = width / 2f
            val cy: Float = height / 2f
            paint.apply {
                color = cursorFillColor
                style = Paint.Style.FILL
            }
            canvas.drawCircle(cx, cy, brushWidth / 2f, paint)
            paint.apply {
                color = cursorBorderColor
                style = Paint.Style.STROKE
                strokeWidth = cursorBorderWidth
            }
            canvas.drawCircle(cx, cy, brushWidth / 2f, paint)
        }
    }

    /**
     * Refits the layer to the new size and records the view's screen position, which bounds the
     * preview capture in onTouchMove.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitMosaicToView()

        // for screenshot location limit
        getLocationOnScreen(screenLocation)
    }

    /**
     * Installs a new source. The stroke paint shades with it, and a fresh transparent layer of its
     * size is created. Recorded strokes are replayed with their saved paints, then the fit and the
     * current zoom are reapplied.
     */
    fun setMosaicBitmap(mosaicBitmap: Bitmap) {
        mosaicSource = mosaicBitmap
        strokePaint.apply {
            shader = BitmapShader(
                mosaicBitmap,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
            )
        }

        val createBitmap = Bitmap.createBitmap(mosaicBitmap.width, mosaicBitmap.height, Bitmap.Config.ARGB_8888)
        mosaicCanvas = Canvas(createBitmap)
        this.mosaicBitmap = createBitmap

        strokeHistory.forEach { p ->
            mosaicCanvas?.drawPath(p.path, p.paint)
        }

        fitMosaicToView()
        currentMatrix?.let { updateMatrix(it) }
        invalidate()
    }

    /** The strokes drawn so far, oldest first. */
    val actionStack: MutableList<MosaicPath> get() = strokeHistory

    /** Drops the last stroke and redraws the layer from the ones left. */
    fun undo() {
        if (strokeHistory.isEmpty()) return
        strokeHistory.removeAt(strokeHistory.size - 1)
        // CLEAR mode sets every layer pixel to transparent before the replay, since strokes drawn
        // with SRC cannot be taken out one at a time.
        mosaicCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        strokeHistory.forEach { p -> mosaicCanvas?.drawPath(p.path, p.paint) }
        invalidate()
        actionListener?.let {
            (it as MosaicPanel).binding.btnUndo.isEnabled = strokeHistory.isNotEmpty()
        }
    }

    /** Brush width between its minimum and maximum, as the size slider reports it (0..1). */
    fun setBrushProgress(progress: Float) {
        // With min 20.5 px and max 80.5 px, progress 0.5 gives 50.5 px. The paint width is then
        // divided by the current layer scale, as in updateMatrix.
        brushWidth = lerp(minBrushWidth, maxBrushWidth, progress)
        strokePaint.strokeWidth = brushWidth / MathUtils.getMatrixScale(mosaicMatrix)
        invalidate()
    }

    fun setOnMosaicActionListener(listener: MosaicActionListener) {
        this.actionListener = listener
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
