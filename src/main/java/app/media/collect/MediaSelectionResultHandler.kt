/*
 * Holds one callback for the media-selection screen, with the action chosen once at construction.
 * Each action casts the untyped parameter to the type it expects, so a mismatched argument throws
 * ClassCastException.
 */
package app.media.collect

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.main.ModelCreator
import app.model2.MediaBucketList
import app.ui.WindowStyleUtils
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.list.MediaSelectionActivity

class MediaSelectionResultHandler(
    private val activity: MediaSelectionActivity,
    private val action: Int,
) : (Any?) -> Any? {
    override fun invoke(param: Any?): Any? {
        return when (action) {
            // Creates the view model for the activity's current media type using the given
            // creator.
            0 -> {
                val factory = param as ModelCreator
                activity.mediaType.let { media ->
                    factory.create(media)
                }
            }
            // Returns the chosen URI as the activity result, granting the receiver read permission
            // on it, and then finishes with the exit transition.
            1 -> {
                val uri = param as Uri
                val result = Intent().apply {
                    data = uri
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                activity.setResult(Activity.RESULT_OK, result)
                activity.supportFinishAfterTransition()
                Unit
            }
            2 -> {
                val number = param as Int
                // The confirm action is enabled only for a positive count. For example, 0 disables
                // it and 3 enables it.
                activity.binding.toolbar.menu.findItem(R.id.action_confirm_media_selection).isEnabled = number > 0
                Unit
            }
            else -> {
                // This branch runs for any action other than 0, 1 or 2. It shows the chosen
                // bucket's name, collapses the bucket list and unchecks the selector, then loads
                // the bucket through the delayed loader under the activity's lifecycle.
                val bucket = param as MediaBucketList
                activity.binding.run {
                    bucketSelector.text = bucket.bucket
                    expandable.isExpanded = false
                    bucketSelector.isChecked = false
                }
                WindowStyleUtils.launchWithLifecycle(activity, MediaSelectionDelayedLoader(activity, bucket)::run)
                Unit
            }
        }
    }
}
