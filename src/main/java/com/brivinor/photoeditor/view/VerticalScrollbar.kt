/*
 * Draws a pill-shaped thumb with up and down arrows that both follows and drives a RecyclerView's
 * vertical scroll. The owner feeds scroll changes through onRecyclerScrolled, which maps the
 * list's scroll offset into scrollProgress from 0 to 1. The owner also calls showThumb to fade the
 * view in; until then alpha is 0 and touches are ignored. Dragging the thumb turns the touch
 * position back into scrollProgress and jumps the GridLayoutManager to the matching item. The
 * thumb scales up for the drag, and a hide is posted two seconds after release. scrollProgress,
 * dragging and scale are shared by the touch handler, the static scroll callback and onDraw, which
 * reads them every frame.
 */
package com.brivinor.photoeditor.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R as MaterialR
import com.google.android.material.color.MaterialColors
import com.brivinor.photoeditor.R
import app.bitmapcache.VibrationHelper
import kotlin.math.max
import kotlin.math.sqrt
import app.editor.views.ViewCallback
import app.editor.views.ViewRoleFactory as ViewFactory

/**
 * RecyclerView 的竖直滚动条
 */
class VerticalScrollbar : View {
    private var scrollActionListener: ViewCallback? = null
    /**
     * Created on first use, which is the first vibration during a drag.
     */
    private val vibratorHelper: VibrationHelper by lazy { ViewFactory(context, 5)() as VibrationHelper }
    /**
     * Must use a GridLayoutManager, because the drag code casts its layout manager to one.
     */
    var recyclerView: RecyclerView? = null
    private val thumbPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    /**
     * Tracks the fade target, not the current alpha; it turns true as soon as the fade-in starts.
     */
    private var thumbVisible = false
    private var thumbHeight: Float = 0f
    private var thumbWidth: Float = 0f
    private var arrowHeight: Float = 0f
    private var arrowSpacing: Float = 0f
    private var thumbColor: Int = 0
    private var arrowColor: Int = 0
    private var arrowSlope: Float = 0f

    var scrollProgress: Float = 0f // 当前滚动进度（0-1）
    var dragging = false // 是否正在拖动滚动条

    private val thumbArrowPath: Path = Path()

    private val thumbRect: RectF = RectF()
    private var thumbMaxY = 0f
    private var thumbMinY = 0f

    private val expandedScale: Float
    /**
     * Current drawing scale of the thumb, animated between 1 and expandedScale.
     */
    var scale = 1f
    private var fadeAnimator: ValueAnimator? = null
    private val horizontalPadding: Float
    private var trackWidth: Float = 0f

    // 拖动经过此类型的条目时震动
    var vibrateViewType = 0
    /**
     * Position of the last item that triggered a vibration, so an item vibrates once while it
     * stays first visible.
     */
    private var lastVibratedPosition = 0
    /**
     * Posted with a delay after a drag ends and removed on the next touch down, so the thumb hides
     * only after two idle seconds.
     */
    val hideRunnable = Runnable { hideThumb(this) }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val normalColor = MaterialColors.getColor(context, MaterialR.attr.colorSurfaceContainerHighest, 0)
        val arrowDefaultColor = MaterialColors.getColor(context, MaterialR.attr.colorOnSurface, 0)
        val array = context.obtainStyledAttributes(attrs, R.styleable.VerticalScrollbar)
        thumbColor = array.getColor(R.styleable.VerticalScrollbar_thumbColor, normalColor)
        arrowHeight = array.getDimension(
            R.styleable.VerticalScrollbar_thumbArrowHeight,
            Resources.getSystem().displayMetrics.density * 3 + 0.5f
        )
        arrowSpacing = array.getDimension(
            R.styleable.VerticalScrollbar_thumbArrowSpacing,
            Resources.getSystem().displayMetrics.density * 10 + 0.5f
        )
        thumbWidth = array.getDimension(
            R.styleable.VerticalScrollbar_thumbWidth,
            Resources.getSystem().displayMetrics.density * 8 + 0.5f
        )
        arrowColor = array.getColor(R.styleable.VerticalScrollbar_arrowColor, arrowDefaultColor)
        horizontalPadding =
            array.getDimension(
                R.styleable.VerticalScrollbar_thumbPaddingHorizontal,
                Resources.getSystem().displayMetrics.density * 8 + 0.5f
            )
        scrollProgress = array.getFloat(R.styleable.VerticalScrollbar_scrollProgress, 0f)
        expandedScale = array.getFloat(R.styleable.VerticalScrollbar_expandedScale, 1.2f)
        array.recycle()
        // Height of an equilateral triangle with side thumbWidth, about 0.866 times the width; for
        // the 24.5 px default at density 3 this is about 21.2 px. It is each arrow's height.
        arrowSlope = sqrt(((thumbWidth * thumbWidth) - ((thumbWidth / 2) * (thumbWidth / 2)))).toFloat()
        trackWidth = thumbWidth + 2 * horizontalPadding
        // The thumb fits both arrows, the gap between them and spacing above and below; at density
        // 3 with defaults, 9.5 + 2 × 21.2 + 2 × 30.5 is about 112.9 px.
        thumbHeight = arrowHeight + 2 * arrowSlope + (2 * arrowSpacing)
        // Starts fully transparent; showThumb fades the view in.
        alpha = 0f
    }

    /**
     * 滚动条显示或隐藏
     */
    private fun setThumbShowState(show: Boolean) {
        // Returns early so repeated show or hide calls during scrolling do not restart the 500 ms
        // fade.
        if (thumbVisible == show) return
        thumbVisible = show
        if (show) {
            animate().alpha(1f).setDuration(500).start()
        } else {
            animate().alpha(0f).setDuration(500).start()
        }
    }

    /**
     * 滑块放大或还原动画
     */
    fun animateThumb(toExpand: Boolean) {
        // Runs from the fixed start value, 1 or expandedScale, not from the current scale.
        val startScale = if (toExpand) 1f else expandedScale
        val endScale = if (toExpand) expandedScale else 1f
        // Cancelling first keeps only one animator writing scale.
        fadeAnimator?.cancel()
        fadeAnimator = ValueAnimator.ofFloat(startScale, endScale).apply {
            duration = 200
            addUpdateListener { animator ->
                scale = animator.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animator so it no longer invalidates a detached view.
        fadeAnimator?.cancel()
        fadeAnimator = null
    }

    override fun onDraw(canvas: Canvas) {
        // 滑块位置（0=顶部，1=底部）
        val thumbY = thumbMinY + (thumbMaxY - thumbMinY) * scrollProgress

        //绘制滑块圆角矩形
        val thumbScaleHeight = thumbHeight * scale
        // The pill width is trackWidth (thumbWidth plus padding on both sides) times scale; the
        // corner radius of half that width makes the ends round.
        val thumbScaleWidth = trackWidth * scale

        thumbRect.set(
            width / 2f - thumbScaleWidth / 2f,
            thumbY - thumbScaleHeight / 2f,
            width / 2f + thumbScaleWidth / 2f,
            thumbY + thumbScaleHeight / 2f,
        )
        thumbPaint.color = thumbColor
        canvas.drawRoundRect(
            thumbRect,
            thumbScaleWidth / 2f,
            thumbScaleWidth / 2f,
            thumbPaint
        )
        thumbPaint.color = arrowColor

        //绘制滑块箭头
        thumbArrowPath.reset()
        // The arrows start arrowHeight/2 above and below center; that gap is not scaled, while
        // each triangle's width and height are.
        val arrowTop = arrowSlope * scale
        val arrowH = arrowHeight / 2f
        val arrowHalf = (thumbWidth / 2f) * scale
        thumbArrowPath.moveTo(thumbRect.centerX() - arrowHalf, thumbRect.centerY() - arrowH)
        // Apex of the upper arrow, pointing up; the lower arrow below mirrors it downward.
        thumbArrowPath.lineTo(thumbRect.centerX(), thumbRect.centerY() - arrowH - arrowTop)
        thumbArrowPath.lineTo(thumbRect.centerX() + arrowHalf, thumbRect.centerY() - arrowH)
        thumbArrowPath.close()
        canvas.drawPath(thumbArrowPath, thumbPaint)

        thumbArrowPath.reset()
        thumbArrowPath.moveTo(thumbRect.centerX() - arrowHalf, thumbRect.centerY() + arrowH)
        thumbArrowPath.lineTo(
            thumbRect.centerX(), thumbRect
                .centerY() + arrowH + arrowTop
        )
        thumbArrowPath.lineTo(thumbRect.centerX() + arrowHalf, thumbRect.centerY() + arrowH)
        thumbArrowPath.close()
        canvas.drawPath(thumbArrowPath, thumbPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = (thumbWidth + 2 * horizontalPadding).toInt()
        // Width leaves room for the expanded thumb: a 73.5 px track is truncated to 73, and 73 ×
        // 1.2 gives 87 px. max keeps the base width if expandedScale is below 1.
        val desiredWidth = max(measuredWidth, (measuredWidth * expandedScale).toInt())
        // Height is taken from the spec's size whatever its mode.
        val desiredHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Travel limits use the expanded height so even the enlarged thumb stays in view: a 112.9
        // px thumb at scale 1.2 gives 67.8, and a height of 1000 gives a max of 932.2.
        thumbMinY = (thumbHeight * expandedScale) / 2
        thumbMaxY = h - thumbMinY
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false while hidden lets touches pass to views underneath.
        if (!thumbVisible) return false
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                removeCallbacks(hideRunnable)
                // 检查触摸点是否在滑块区域内
                dragging = thumbRect.contains(event.x, event.y)
                if (dragging) {
                    animateThumb(true)
                    scrollActionListener?.onScrollAction(MotionEvent.ACTION_DOWN)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    // 更新滑块位置
                    val y = event.y
                    // Clamped so a finger above or below the travel range pins the thumb to an
                    // end.
                    scrollProgress = ((y - thumbMinY) / (thumbMaxY - thumbMinY)).coerceIn(0f, 1f)
                    recyclerView?.let {
                        val layoutManager = it.layoutManager as GridLayoutManager
                        val itemCount = layoutManager.itemCount
                        if (itemCount > 0) {
                            // Scales progress by item count and clamps to the last index: with 200
                            // items, 0.5 gives 100, and 1 gives 200, which is clamped to 199.
                            val targetPos = (itemCount * scrollProgress).toInt().coerceIn(0, itemCount - 1)
                            // Offset 0 puts the target item at the top of the list.
                            layoutManager.scrollToPositionWithOffset(targetPos, 0)
                        }
                    }
                    invalidate()
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    animateThumb(false)
                    // 自动隐藏
                    removeCallbacks(hideRunnable)
                    // Earlier pending hides are removed first so only one is queued.
                    postDelayed(hideRunnable, 2000)
                    scrollActionListener?.onScrollAction(MotionEvent.ACTION_UP)
                }
                dragging = false
            }
        }
        invalidate()
        // A down outside the thumb returns false, so this view gets no more events of that
        // gesture.
        return dragging
    }

    fun setScrollActionListener(scrollActionListener: ViewCallback) {
        this.scrollActionListener = scrollActionListener
    }

    companion object {
        const val SCROLLBAR_NONE = 0
        private fun hideThumb(scrollbar: VerticalScrollbar) {
            scrollbar.setThumbShowState(false)
        }

        fun onRecyclerScrolled(scrollbar: VerticalScrollbar, recyclerView: RecyclerView, dy: Int) {
            val offset = recyclerView.computeVerticalScrollOffset()
            val extent = recyclerView.computeVerticalScrollExtent()
            val range = recyclerView.computeVerticalScrollRange()
            // Divides the offset by the scrollable distance: range 5000, extent 1000 and offset
            // 2000 give 0.5. When there is nothing to scroll, progress is 0.
            val progress = if (range - extent == 0) 0f else offset.toFloat() / (range - extent)

            // Progress only moves in the scroll direction: a downward scroll (dy > 0) can only
            // raise it, and any other dy, including 0, can only lower it.
            if (dy > 0) {
                if (progress > scrollbar.scrollProgress) {
                    scrollbar.scrollProgress = progress.coerceIn(0f, 1f)
                }
            } else {
                if (progress < scrollbar.scrollProgress) {
                    scrollbar.scrollProgress = progress.coerceIn(0f, 1f)
                }
            }
            scrollbar.invalidate()
            val firstVisibleItemPosition =
                (recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
            // Vibration happens only during a drag, and is skipped when no item is visible.
            if (scrollbar.dragging && firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                // adapterPosition holds the view type of the first visible item, or 0 when there
                // is no adapter.
                val adapterPosition = recyclerView.adapter?.getItemViewType(firstVisibleItemPosition)
                    ?: 0
                if (adapterPosition == scrollbar.vibrateViewType) {
                    if (firstVisibleItemPosition != scrollbar.lastVibratedPosition) {
                        // 震动反馈
                        scrollbar.vibratorHelper.vibrate2()
                        scrollbar.lastVibratedPosition = firstVisibleItemPosition
                    }
                }
            }
        }

        /**
         * 滚动后显示滚动条
         */
        fun showThumb(scrollbar: VerticalScrollbar) {
            // Showing also makes onTouchEvent accept touches again; it does not schedule a hide.
            scrollbar.setThumbShowState(true)
        }
    }
}
