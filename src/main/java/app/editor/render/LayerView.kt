/*
 * Provides the shared base for editor layer views, which keep their placement in layoutInfo as
 * ratios of the editor's clip rect. applyLayerInfo turns those ratios into pixel bounds and scale,
 * and layout writes them back through MediaUtils after every layout pass. Resizing is a two-step
 * protocol: updateResizeRect records the starting rect, centre and scaled size, then onResize
 * (also driven by applyAnimationFrame) blends the ratios by progress. Dragging goes through
 * translateWithSnap, which pulls the layer centre onto a target point and tracks snapMode so
 * onSnap fires only when a snap state is entered. Subclasses supply binding, hit testing,
 * snapshots and interaction rules.
 */
package app.editor.render

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.view.animation.LinearInterpolator
import app.async.ColorHelper
import app.async.MediaUtils
import app.graphics.InterpolationUtils
import app.parcel.EditorAttribute
import app.parcel.FlipInfo
import app.parcel.LayerInfo
import app.parcel.LayerSnapshot
import app.parcel.LayoutInfo
import app.parcel.TransformInfo
import com.google.android.material.R
import com.google.android.material.color.MaterialColors
import com.brivinor.photoeditor.view.editor.ImageEditorView
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Base view for a single layer of the image editor.
 */
abstract class LayerView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    open val layoutInfo: LayoutInfo,
    open val cornerRadius: Float,
    open val borderWidth: Float
) : View(context, attrs, defStyle) {

    /**
     * Taken from the theme's colorPrimary, falling back to transparent when the attribute is
     * missing.
     */
    open val borderColor: Int = MaterialColors.getColor(context, R.attr.colorPrimary, Color.TRANSPARENT)
    open val disabledBorderColor: Int = ColorHelper.getColorWithAlpha(context, R.attr.colorOnSurface, alpha = 120)

    init {
        // A generated id keeps each layer distinct from other views in the hierarchy.
        id = generateViewId()
    }

    abstract fun setEditable(editable: Boolean)

    fun selectLayer(
        view: ImageEditorView,
        snapshot: LayerSnapshot,
        clipRect: RectF
    ) {
        // The flag is set before binding, so it is already true while bindLayer runs; no
        // completion callback is needed.
        isSelectedLayer = true
        bindLayer(view, snapshot, clipRect) {}
    }

    abstract fun bindLayer(
        view: ImageEditorView,
        snapshot: LayerSnapshot,
        info: RectF,
        callback: () -> Unit
    )

    abstract fun buildLayerInfo(clipRect: RectF): LayerSnapshot?
    fun getEditorView(): ImageEditorView? {
        // Null while the view is detached or hosted by any other parent type.
        return parent as? ImageEditorView
    }

    abstract fun containsPoint(x: Float, y: Float): Boolean
    abstract fun canInteract(): Boolean

    open fun onClipChanged(
        clipRect: RectF,
        scaleX: Float,
        scaleY: Float,
        lockAspect: Boolean
    ) {
    }

    open fun canClip(): Boolean = false
    abstract fun getViewLayerType(): Int
    open fun refresh(force: Boolean) {
        invalidate()
    }

    abstract fun snapshotState(): EditorAttribute?

    final override fun layout(l: Int, t: Int, r: Int, b: Int) {
        super.layout(l, t, r, b)
        // Every layout pass, including the one in applyLayerInfo, rewrites layoutInfo from the new
        // bounds, but only when the parent is an ImageEditorView with a clip rect.
        val editorView = parent as? ImageEditorView
        val clipRect = editorView?.clipRect
        if (clipRect != null) {
            MediaUtils.updateLayoutInfo(layoutInfo, clipRect, this)
        }
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Below API 28 each layer is forced onto a software layer.
        if (Build.VERSION.SDK_INT < 28) {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
    }

    var isSelectedLayer: Boolean = false
    fun applyLayerInfo(clipRect: RectF, layerInfo: LayerInfo) {
        // Example: clip 1000x800 at left 100 with widthRatio 0.5 and centerXRatio 0.3 gives
        // targetWidth 500 and cx 400.
        val targetWidth = (clipRect.width() * layoutInfo.widthRatio)
        val targetHeight = (clipRect.height() * layoutInfo.heightRatio)
        val cx = clipRect.left + clipRect.width() * layoutInfo.centerXRatio
        val cy = clipRect.top + clipRect.height() * layoutInfo.centerYRatio
        // A zero size is replaced by 1 only for the scale division, avoiding a divide by zero;
        // layout still uses the real size.
        val w = if (layerInfo.width() == 0) 1 else layerInfo.width()
        val h = if (layerInfo.height() == 0) 1 else layerInfo.height()
        // The view is laid out at the unscaled layer size and scaled about its centre: width 250
        // gives scaleX 2, so it shows 500 px wide.
        scaleX = targetWidth / w
        scaleY = targetHeight / h
        rotation = layerInfo.rotation()
        // Translation is cleared so position comes only from the layout bounds computed below.
        translationX = 0f
        translationY = 0f
        // With cx 400 and width 250, the bounds run from 275 to 525.
        layout(
            (cx - layerInfo.width() / 2f).toInt(),
            (cy - layerInfo.height() / 2f).toInt(),
            (cx + layerInfo.width() / 2f).toInt(),
            (cy + layerInfo.height() / 2f).toInt()
        )
    }

    fun updateResizeRect(clipRect: RectF, update: Boolean) {
        // When update is true the ratios are first refreshed from the current bounds.
        if (update)
            MediaUtils.updateLayoutInfo(layoutInfo, clipRect, this)
        resizeRect.set(clipRect)
        // The start centre includes translation, so a drag offset not yet laid out is kept.
        stagingCenterPoint.set(
            (right + left) / 2.0f + translationX,
            (bottom + top) / 2.0f + translationY
        )
        // Visual size after scaling, truncated to whole pixels.
        val w = (right - left) * scaleX
        val h = (bottom - top) * scaleY
        resizeSize = Size(w.toInt(), h.toInt())
    }

    open fun onResize(clipRect: RectF, scale: Float, rotate: Float, progress: Float) {
        // Size goes from tempSize at progress 0 to resizeSize times scale at 1: resizeSize 400,
        // scale 1.5, tempSize 300 and progress 0.5 give 450; in a 900 px clip the ratio is 0.5.
        val deltaW = resizeSize.width * scale - tempSize.width
        val deltaH = resizeSize.height * scale - tempSize.height
        val interpolatedW = tempSize.width + deltaW * progress
        val interpolatedH = tempSize.height + deltaH * progress
        layoutInfo.widthRatio = interpolatedW / clipRect.width()
        layoutInfo.heightRatio = interpolatedH / clipRect.height()
        // The layer's distance from the clip centre is scaled too, so it keeps its relative place:
        // start centre 600, clip centre 500 and scale 1.5 give diff 100, scaled 150, deltaX 50 and
        // fromCx 650.
        val diffCx = stagingCenterPoint.x - clipRect.centerX()
        val diffCy = stagingCenterPoint.y - clipRect.centerY()
        val scaledDiffCx = diffCx * scale
        val scaledDiffCy = diffCy * scale
        // The first term adds any shift of the clip centre since updateResizeRect recorded
        // resizeRect.
        val deltaX = (clipRect.centerX() - resizeRect.centerX()) + (scaledDiffCx - diffCx)
        val deltaY = (clipRect.centerY() - resizeRect.centerY()) + (scaledDiffCy - diffCy)
        val fromCx = stagingCenterPoint.x + deltaX
        val fromCy = stagingCenterPoint.y + deltaY
        val cx = InterpolationUtils.interpolate(fromCx, tempCenterPoint.x, progress, tempCenterPoint.x)
        val cy = InterpolationUtils.interpolate(fromCy, tempCenterPoint.y, progress, tempCenterPoint.y)
        // The blended centre is stored back as a ratio of the current clip.
        layoutInfo.centerXRatio = (cx - clipRect.left) / clipRect.width()
        layoutInfo.centerYRatio = (cy - clipRect.top) / clipRect.height()
    }

    /** Moves the layer with the canvas during a canvas size animation (ClipRectAnimationListener). */
    open fun applyAnimationFrame(clipRect: RectF, clipStagingRatio: Float, newClipRatio: Float, interpolatedTime: Float) {
        // The new clip ratio serves as the scale and the animation time as progress, with no
        // rotation.
        onResize(clipRect, newClipRatio, 0f, interpolatedTime)
    }

    /**
     * Built on first access rather than during construction, reading the open borderWidth and
     * borderColor at that point.
     */
    val borderPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth
            color = borderColor
        }
    }

    fun translateBy(deltaX: Float, deltaY: Float) {
        // Only translation changes; layout bounds and layoutInfo stay as they were.
        this@LayerView.translationX += deltaX
        translationY = this@LayerView.translationY + deltaY
    }

    /**
     * Moves the layer and snaps it to the target point when it is close enough.
     * Returns 0 for no snap, 1 for both axes, 2 for horizontal only and 3 for vertical only.
     */
    fun translateWithSnap(
        deltaX: Float,
        deltaY: Float,
        targetX: Float,
        targetY: Float,
        onSnap: () -> Unit
    ): Int {
        val previousMode = snapMode
        val center = layerCenterPoint
        val centerX = center.x
        val centerY = center.y
        val offsetX = targetX - centerX
        // Snapping is per axis within 5 px: target 500 and centre 497 give offset 3, so that axis
        // snaps.
        val snapX = abs(offsetX) <= 5f
        val offsetY = targetY - centerY
        val snapY = abs(offsetY) <= 5f
        snapMode = when {
            snapX && snapY -> 1
            snapX -> 2
            snapY -> 3
            else -> STATE_NONE
        }
        var dx = deltaX
        var dy = deltaY
        when (snapMode) {
            1 -> {
                // Only small steps under 6 px are replaced by the offset, landing exactly on the
                // target; a step of 10 moves freely and can leave the snap.
                if (abs(dx) < 6f) dx = offsetX
                if (abs(dy) < 6f) dy = offsetY
                // onSnap fires only on entering a state; moving from both-axis mode 1 to a single
                // axis does not fire again.
                if (previousMode != snapMode) onSnap()
            }
            2 -> {
                if (abs(dx) < 6f) dx = offsetX
                if (previousMode != snapMode && previousMode != 1) onSnap()
            }
            3 -> {
                if (abs(dy) < 6f) dy = offsetY
                if (previousMode != snapMode && previousMode != 1) onSnap()
            }
        }
        translateBy(dx, dy)
        return snapMode
    }

    fun applyFlip(canvas: Canvas, flipInfo: FlipInfo) {
        if (flipInfo.isFlipHorizontal) {
            // Scaling by -1 about the view centre mirrors in place; with both flags set the
            // drawing is turned 180 degrees.
            canvas.scale(-1f, 1f, width / 2f, height / 2f)
        }
        if (flipInfo.isFlipVertical) {
            canvas.scale(1f, -1f, width / 2f, height / 2f)
        }
    }

    fun playPulseAnimation() {
        val w = width * scaleX
        val h = height * scaleY
        // The peak widening is 12dp in pixels; minScale grows the height by the same share of its
        // size, keeping the aspect ratio.
        val cornerRadius = toPx<Float>(12)
        // Example: width 200, height 100 and 24 px give 12 px of extra height.
        val minScale = (height * cornerRadius) / width
        // The fraction rises 0 to 1 and back to 0 over 200 ms, so the scale returns to the values
        // captured in w and h at the start.
        val animator = ValueAnimator.ofFloat(0f, 1f, 0f)
        animator.duration = 200L
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { animation ->
            val fraction = animation.animatedValue as Float
            scaleX = (w + cornerRadius * fraction) / width
            scaleY = (h + minScale * fraction) / height
        }
        animator.start()
    }

    open fun hitTestPoint(x: Float, y: Float): Int {
        // By default every point reports hit code 1; subclasses override this.
        return 1
    }

    var saveMode: Boolean = false

    var snapMode = STATE_NONE
    var layerRotation = STATE_NONE
    val pathRect = RectF()
    val borderPath = Path()
    val resizeRect: RectF = RectF()
    val tempMatrix = Matrix()
    /**
     * Padding sizes are converted from dp once on first use and rounded to whole pixels.
     */
    val outlinePadding: Int by lazy { toPx<Int>(4) }
    val shadowPadding: Int by lazy { toPx<Int>(8) }
    val stagingCenterPoint: PointF = PointF()
    val tempArray: FloatArray = FloatArray(2)
    var tempCenterPoint: PointF = PointF(0f, 0f)
    var tempSize: Size = Size(0, 0)
    var resizeSize: Size = Size(0, 0)
    protected var transformInfo: TransformInfo = TransformInfo(1f, 1f, 0f, 0f, 0f)

    val layerCenterPoint: PointF
        get() {
            // The local centre is mapped through the view's transform matrix (scale, rotation,
            // translation) and offset by left and top into parent coordinates.
            val defaultCenterLocalX = width / 2f
            val defaultCenterLocalY = height / 2f
            tempArray[0] = defaultCenterLocalX
            tempArray[1] = defaultCenterLocalY
            matrix.mapPoints(tempArray)
            layerCenterTemp.set(tempArray[0] + left, tempArray[1] + top)
            // The same PointF is returned on every call, so callers that keep it must copy it
            // first.
            return layerCenterTemp
        }

    protected val touchPoint: PointF = PointF()
    private val layerCenterTemp: PointF = PointF()

    companion object {
        const val STATE_NONE: Int = 0
    }
}

/** Converts dp to pixels as [Int] (rounded) or [Float]. */
private inline fun <reified T : Number> toPx(dp: Int): T {
    // Uses the system display density, not that of the view's context.
    val px = Resources.getSystem().displayMetrics.density * dp
    // Only Int and Float are supported; any other requested type throws IllegalStateException.
    return when (T::class) {
        Int::class -> px.roundToInt() as T
        Float::class -> px as T
        else -> throw IllegalStateException("Type not support.")
    }
}
