/*
 * One two-argument callback with two jobs, picked by type. Type 0 opens the preview screen for a
 * tapped trash item with a shared-element transition. Any other type handles a pick from the popup
 * menu and switches edit mode when the picked title matches a fixed string.
 */
package trash

import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity
import com.brivinor.photoeditor.ui.trash.TrashActivity
import app.model2.FileEntry
import app.album2.MenuItemData

class TrashActionListener(val activity: TrashActivity, val type: Int) : (Any?, Any?) -> Unit {
    override fun invoke(arg1: Any?, arg2: Any?) {
        when (type) {
            0 -> {
                val view = arg1 as View
                val fileEntry = arg2 as FileEntry
                activity.anchorView = view
                // The item's URI string is the shared-element transition name, so the preview
                // screen must give its view the same name for the animation to match.
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, fileEntry.uri.toString())
                val intent = Intent(activity, PhotoPreviewActivity::class.java).apply {
                    putExtra("key_file_entry", fileEntry)
                    putExtra("key_media_type", 3)
                }
                activity.startActivity(intent, options.toBundle())
            }
            else -> {
                val menuItem = arg1 as MenuItemData
                // The position is not used, but the cast still fails if it is not an Int.
                arg2 as Int
                // The match is made by comparing the title text against the localized string, not
                // by an ID.
                if (menuItem.title == activity.getString(2131952212)) {
                    activity.toggleEditMode()
                }
            }
        }
    }
}
