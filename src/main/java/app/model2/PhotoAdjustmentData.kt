/*
 * Describes one adjustment tool: its mode, label and icon, a mutable intensity with a min to max
 * range and step, a mutable value-change flag and a clear flag.
 */
package app.model2

data class PhotoAdjustmentData (
    val filterMode: Int,
    val name: String,
    val icon: Int,
    var intensity: Float,
    var isValueChangeMode: Boolean = false,
    val minValue: Float,
    val maxValue: Float,
    val stepUnit: Float,
    val clear: Boolean,
) {

    /**
     * Takes icon before name, unlike the primary constructor; the overloads still resolve because
     * the types differ, and this form always sets both flags to false with a step of 2.
     */
    constructor(
                filterMode: Int,
                icon: Int,
                name: String,
                intensity: Float,
                minValue: Float,
                maxValue: Float,
                stepUnit: Float = 2f,

    ) : this(
        filterMode,
        name,
        icon,
        intensity,
        false,
        minValue,
        maxValue,
        stepUnit,
        false
    )

    /** The named form the tool lists build items with; showValue is isValueChangeMode. */
    constructor(type: Int, title: String, iconResId: Int, currentValue: Float, min: Float, max: Float, step: Float, showValue: Boolean = false) :
        this(type, title, iconResId, currentValue, showValue, min, max, step, false)

}
