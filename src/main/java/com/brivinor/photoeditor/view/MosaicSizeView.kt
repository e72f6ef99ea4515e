/*
 * Turns a horizontal drag into a clamped progress and hands it to the listener. Touch positions go
 * through setMosaicSizeProgress, which clamps and redraws, and onDraw reads that progress for both
 * where the circle sits and how big it is.
 */
package com.brivinor.photoeditor.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.editor.panel.MosaicSizeProgressListener
import com.google.android.material.color.MaterialColors

/**
 * The mosaic brush-size slider: a track with a circle whose size follows the progress (0..1).
 * Dragging sets the progress and tells the listener. changeState/refreshSize take the state the
 * panel's animators pass; animationProgress scales the circle while they run.
 */
class MosaicSizeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var progress = 0.5f
    private var listener: MosaicSizeProgressListener? = null
    var state = 0
    var animationProgress = 1f
    val strokeWidth = Resources.getSystem().displayMetrics.density * 2
    private val density = Resources.getSystem().displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = MaterialColors.getColor(context, com.google.android.material.R.attr.colorOnSurface, 0)
        strokeWidth = this@MosaicSizeView.strokeWidth
    }

    fun setMosaicSizeProgress(progress: Float) {
        // A touch left of the track gives 0 and one right of it gives 1, so the circle never
        // leaves the line.
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    fun setOnMosaicSizeProgressListener(listener: MosaicSizeProgressListener?) {
        this.listener = listener
    }

    fun changeState(state: Int) {
        this.state = state
        invalidate()
    }

    fun refreshSize(state: Int) {
        this.state = state
        requestLayout()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Progress is measured over the content width only: with width 300 and padding 20
                // on each side, a touch at x 90 gives (90 - 20) / 260, about 0.27.
                val track = width - paddingLeft - paddingRight
                if (track > 0) {
                    setMosaicSizeProgress((event.x - paddingLeft) / track)
                    listener?.onMosaicSizeProgress(progress)
                }
            }
        }
        // Every event is consumed, so the view keeps getting the MOVE events of a drag it started.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = height / 2f
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        canvas.drawLine(left, cy, right, cy, paint)
        // From 4 dp at progress 0 to 16 dp at 1; at 0.5 it is 10 dp, times animationProgress.
        val radius = (4 + 12 * progress) * density * animationProgress
        canvas.drawCircle(left + (right - left) * progress, cy, radius, paint)
    }
}
