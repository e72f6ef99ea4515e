/*
 * Builds the slideshow screen's adapters and dismissal actions by tag. Tag 0 creates the
 * tool-strip menu, whose clicks go to SlideshowCallback tag 4. Tag 4 creates the photo adapter,
 * whose delete action goes to SlideshowCallback tag 3. The remaining tags clear the activity field
 * holding an open sheet and return Unit.
 */
package app.slideshow.support

import app.adapter.IconMenuAdapter
import app.model2.RatioItem
import app.slideshow.ImageAdapter
import com.brivinor.photoeditor.ui.slideshow.SlideshowActivity

class SlideshowFactory(
    private val activity: SlideshowActivity,
    private val tag: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (tag) {
            0 -> activity.run {
                IconMenuAdapter(
                    arrayListOf<RatioItem>().apply {
                        add(RatioItem(500, getString(2131952246), 2131231025))
                        add(RatioItem(501, getString(2131952243), 2131231129))
                        add(RatioItem(502, getString(2131952248), 2131231064))
                        add(RatioItem(503, getString(2131952241), 2131231026))
                    }, false, SlideshowCallback(
                        activity,
                        tag = 4
                    )
                )
            }

            1 -> activity.run {
                // Clearing the field lets SlideshowCallback tag 4 open the same sheet again.
                exportManager = null
            }

            2 -> activity.run {
                pageIndicator = null
            }

            3 -> activity.run {
                slideshowViewModel = null
            }

            4 -> ImageAdapter(
                SlideshowCallback(
                    activity,
                    tag = 3
                )
            )

            else -> activity.run {
                // Tag 5 and any other unlisted tag clear photoSaver, which holds the duration
                // sheet.
                photoSaver = null
            }
        }
    }
}
