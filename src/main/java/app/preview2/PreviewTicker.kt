/*
 * A self-rescheduling Runnable that posts itself on the root view. Case 0 advances the pager with
 * an animated fake drag and repeats every 5000 ms. Any other case refreshes the video slider and
 * time labels every 50 ms. Each loop ends once the activity is destroyed, or when the callback is
 * removed.
 */
package app.preview2

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import app.async.MediaUtils
import app.editor.views.MultiTargetAnimatorListener
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity

class PreviewTicker(
    private val activity: PhotoPreviewActivity,
    private val caseId: Int,
) : Runnable {
    override fun run() {
        when (caseId) {
            0 -> {
                if (activity.isDestroyed) return

                // Slides the pager to the next page and repeats every five seconds
                val viewPager = activity.binding.viewPager
                val nextItem = (activity.binding.viewPager.currentItem + 1)

                val viewWidth = viewPager.width

                // nextItem minus currentItem is 1, so the animation runs from 0 to one page width;
                // for example, with width 1080 it goes 0→1080 over 800 ms.
                val anim2 = ValueAnimator.ofInt(0, (nextItem - viewPager.currentItem) * viewWidth)

                val previousValue = kotlin.jvm.internal.Ref.IntRef()
                // Each frame drags by the distance covered since the last one; fakeDragBy moves
                // the pager forward for a negative offset.
                anim2.addUpdateListener { animator ->
                    val value = animator.animatedValue as Int
                    viewPager.fakeDragBy(-(value - previousValue.element).toFloat())
                    previousValue.element = value
                }
                val animatorListenerAdapter = MultiTargetAnimatorListener(viewPager, 5)
                anim2.addListener(animatorListenerAdapter)
                val accelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()
                anim2.interpolator = accelerateDecelerateInterpolator
                anim2.duration = 800L
                anim2.start()
                // The repeat is posted right after starting the animation, whatever the
                // animation's outcome.
                activity.binding.root.postDelayed(this, 5000L)
            }

            else -> {
                if (!activity.isDestroyed) {
                    val currentPosition = activity.player?.currentPosition ?: 0L
                    val duration = activity.player?.duration ?: 0L
                    // For example, 30000 / 120000 gives 0.25. A zero duration gives NaN or
                    // Infinity, and a negative (unset) duration gives a negative ratio; the clamps
                    // below map these to 0 or 1.
                    var progress = currentPosition.toFloat() / duration
                    val slider = activity.binding.videoSlider
                    if (progress > 1.0f) progress = 1.0f
                    // Also maps NaN to zero
                    slider.value = if (0.0f < progress) progress else 0.0f

                    val formattedTime = MediaUtils.formatDuration(currentPosition)
                    activity.binding.timeCurrent.text = formattedTime
                    // Non-positive durations are shown as a zero time.
                    val formattedEnd = MediaUtils.formatDuration(if (duration > 0L) duration else 0L)
                    activity.binding.timeEnd.text = formattedEnd
                    // Reposted only while the activity is alive, so the destroyed check above ends
                    // the loop.
                    activity.binding.root.postDelayed(this, 50L)
                }
            }
        }
    }
}
