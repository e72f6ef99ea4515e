/*
 * Covers the window in a dimmed layer with a circular hole over the guide's target view, and lays
 * out the guide's title and text beside the hole. Each onDraw recomputes the hole's centre and
 * radius from the target's current window position. onTouchEvent tests taps against those same
 * fields, so a tap is checked against the circle last drawn. On a qualifying tap the view removes
 * itself from decorView and then calls the listener.
 */
package guideview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import guidecallback.GuideListener
import kotlin.math.hypot

/**
 * A cover over the whole window: dimmed everywhere except a circle around the guide's view, with
 * the guide's title and text beside the circle (below it, or above it when the view sits in the
 * lower half) and, if asked, a short line from the circle to the text. A tap inside the circle, or
 * anywhere when the spec allows outside touches, removes the cover and tells the listener.
 */
@SuppressLint("ViewConstructor")
class GuideCoverView(
    context: Context,
    private val decorView: ViewGroup,
    private val content: ViewGroup,
    private val spec: GuideSpec,
    private val listener: GuideListener,
) : View(context) {
    /**
     * dimAlpha is a 0..1 fraction scaled to Paint's 0..255 alpha; the default 0.9 gives 229.5,
     * truncated to 229.
     */
    private val dimPaint = Paint().apply {
        color = Color.BLACK
        alpha = (spec.dimAlpha * 255).toInt()
    }
    /**
     * Drawing with CLEAR erases the destination pixels, so the circle punches a transparent hole
     * in the dim rectangle instead of painting over it.
     */
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = dp(2f)
    }
    private val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        isFakeBoldText = true
        // The title is 2 sp larger than the body, so the default textSize of 16 gives an 18 sp
        // title.
        textSize = sp(spec.textSize + 2f)
    }
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = sp(spec.textSize.toFloat())
    }
    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f

    init {
        // The clear xfermode needs an offscreen layer to cut the hole into the dim colour.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        isClickable = true
    }

    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    private fun sp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)

    private fun locateTarget() {
        val target = IntArray(2)
        val self = IntArray(2)
        spec.view.getLocationInWindow(target)
        getLocationInWindow(self)
        // Subtracting this view's window position turns the target's window coordinates into this
        // view's own, so the hole lines up even when the cover does not start at the window
        // origin.
        centerX = target[0] - self[0] + spec.view.width / 2f
        centerY = target[1] - self[1] + spec.view.height / 2f
        // With the default spec values (highlightRadius 0, verticalPadding 12), the radius is 0 +
        // 12/2 = 6 dp.
        radius = dp(spec.highlightRadius.toFloat()) + dp(spec.verticalPadding.toFloat()) / 2
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        locateTarget()
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
        canvas.drawCircle(centerX, centerY, radius, clearPaint)

        val hPad = dp(spec.horizontalPadding.toFloat())
        val vPad = dp(spec.verticalPadding.toFloat())
        // The view's own width is used until content has been laid out. coerceAtLeast(1) keeps
        // StaticLayout from getting a zero or negative width when the paddings exceed it. At
        // density 3, a 1080 px content width minus 2 × 36 px gives 1008.
        val textWidth = ((if (content.width > 0) content.width else width) - 2 * hPad).toInt().coerceAtLeast(1)
        val title = spec.title.orEmpty()
        val titleLayout = if (title.isEmpty()) null else layoutOf(title, titlePaint, textWidth)
        val textLayout = layoutOf(spec.text, textPaint, textWidth)
        // The block's total height is needed only to place it above the circle, where top must
        // leave room for all of it.
        val blockHeight = (titleLayout?.height ?: 0) + (if (titleLayout != null) vPad / 2 else 0f) + textLayout.height
        val indicator = if (spec.showIndicator) vPad * 2 else 0f
        val below = centerY < height / 2f
        // Below the circle, with centerY 300, radius 18, vPad 36 and no indicator, the text starts
        // at 354.
        val top =
            if (below) centerY + radius + vPad + indicator else centerY - radius - vPad - indicator - blockHeight
        if (spec.showIndicator) {
            val from = if (below) centerY + radius else centerY - radius
            val to = if (below) from + indicator else from - indicator
            canvas.drawLine(centerX, from, centerX, to, linePaint)
        }
        canvas.save()
        canvas.translate(hPad, top)
        titleLayout?.let {
            it.draw(canvas)
            canvas.translate(0f, it.height + vPad / 2)
        }
        textLayout.draw(canvas)
        canvas.restore()
    }

    private fun layoutOf(text: String, paint: TextPaint, width: Int): StaticLayout =
        StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_UP can dismiss. Returning true for every event keeps the gesture here, so
        // the up arrives and no touch reaches the views underneath.
        if (event.action == MotionEvent.ACTION_UP) {
            val inside = hypot(event.x - centerX, event.y - centerY) <= radius
            if (inside || spec.outsideTouchable) {
                // The cover is removed before the listener runs, and the listener passes the
                // dismissal on to its owner's showNextGuide.
                decorView.removeView(this)
                listener.onDismissed()
            }
        }
        return true
    }
}
