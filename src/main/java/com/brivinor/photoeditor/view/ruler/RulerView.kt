package com.brivinor.photoeditor.view.ruler

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Ruler of the adjust, filter and blur panels: setRange places it at a value within min..max in
 * steps of step, and onValueChangeListener gets each new value.
 */
class RulerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var onValueChangeListener: ((Float) -> Unit)? = null
    var value = 0f
    var minValue = 0f
    var maxValue = 100f
    var step = 1f

    fun setRange(value: Float, minValue: Float, maxValue: Float, step: Float) {
        this.value = value
        this.minValue = minValue
        this.maxValue = maxValue
        this.step = step
        invalidate()
    }
}
