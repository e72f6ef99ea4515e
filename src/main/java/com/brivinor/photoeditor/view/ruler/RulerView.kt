/*
 * Shows a value on a tick scale from minValue to maxValue, with one tick per stepUnit placed
 * tickSpacing apart and the current value under the centre line. Dragging turns whole tick
 * distances into value steps and reports each real change to both listeners: the lambda gets the
 * Float, the interface the rounded Int.
 */
package com.brivinor.photoeditor.view.ruler

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

/**
 * A horizontal ruler: ticks one step apart, the value under the centre. Dragging moves the ticks
 * and reports the new value through [onValueChangeListener].
 */
class RulerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var onValueChangeListener: ((Float) -> Unit)? = null
    private var valueListener: OnValueChangeListener? = null
    var value = 0f
    var minValue = 0f
    var maxValue = 100f
    var stepUnit = 1f
    private val tickSpacing = Resources.getSystem().displayMetrics.density * 8
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = Resources.getSystem().displayMetrics.density
    }
    private var lastX = 0f

    fun setRange(value: Float, minValue: Float, maxValue: Float, stepUnit: Float) {
        this.minValue = minValue
        this.maxValue = maxValue
        this.stepUnit = stepUnit
        // Only value is clamped here; onDraw draws nothing while stepUnit is 0 or less.
        this.value = value.coerceIn(minValue, maxValue)
        invalidate()
    }

    fun setOnValueChangeListener(listener: OnValueChangeListener?) {
        valueListener = listener
    }

    interface OnValueChangeListener {
        fun onValueChanged(view: RulerView?, value: Int, fromUser: Boolean)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastX = event.x
            MotionEvent.ACTION_MOVE -> {
                // Dragging left raises the value, in whole ticks only. With 8px spacing, a drag
                // from x 100 to 83 is 17/8 = 2.125, which rounds to 2 steps.
                val steps = ((lastX - event.x) / tickSpacing).roundToInt()
                if (steps != 0) {
                    // Keeps the leftover (lastX becomes 84 here), so slow drags add up instead of
                    // being lost.
                    lastX -= steps * tickSpacing
                    val newValue = (value + steps * stepUnit).coerceIn(minValue, maxValue)
                    // At a limit the clamp leaves value unchanged and no listener fires.
                    if (newValue != value) {
                        value = newValue
                        invalidate()
                        onValueChangeListener?.invoke(value)
                        // The interface gets the value rounded to an Int, with fromUser always
                        // true.
                        valueListener?.onValueChanged(this, value.roundToInt(), true)
                    }
                }
            }
        }
        // Every event is consumed so that move events keep coming.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (stepUnit <= 0f) return
        val centre = width / 2f
        // One tick per step from minValue, so 0 to 100 by 1 gives 101 ticks.
        val count = ((maxValue - minValue) / stepUnit).toInt()
        for (i in 0..count) {
            // A tick's distance from the centre is its distance from value in steps, times
            // tickSpacing; ticks outside the view are skipped.
            val x = centre + (minValue + i * stepUnit - value) / stepUnit * tickSpacing
            if (x < 0 || x > width) continue
            // Every fifth tick, counted from minValue, is half the view's height and the rest a
            // quarter.
            val h = if (i % 5 == 0) height / 2f else height / 4f
            canvas.drawLine(x, (height - h) / 2, x, (height + h) / 2, paint)
        }
        canvas.drawLine(centre, 0f, centre, height.toFloat(), paint)
    }
}
