/*
 * Gives a 13 ms haptic pulse at default amplitude. The system vibrator is fetched lazily on first
 * use, and if building or playing the effect throws, the older millisecond vibrate call is used
 * instead.
 */
package app.bitmapcache

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

class VibrationHelper(context: Context) {

    private val vibrator = lazy { context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }

    fun vibrate2() {
        try {
            vibrator.value.vibrate(VibrationEffect.createOneShot(13, VibrationEffect.DEFAULT_AMPLITUDE))
        } catch (e: Exception) {
            @Suppress("DEPRECATION")
            vibrator.value.vibrate(13)
        }
    }

    companion object {
        @JvmStatic
        fun vibrate2(helper: VibrationHelper) = helper.vibrate2()
    }
}
