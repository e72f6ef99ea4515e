package app.ext

import android.graphics.RectF
import android.text.TextPaint
import app.async.MediaUtils

/** The rect's centre as (x, y). */
fun RectF.getRectCenter(): FloatArray = MediaUtils.getRectCenter(this)

/** Width and height of this text laid out with [paint]; see MediaUtils.measureTextSize. */
fun CharSequence.measureTextSize(paint: TextPaint, maxWidth: Int): Pair<Float, Float> =
    MediaUtils.measureTextSize(this, paint, maxWidth)
