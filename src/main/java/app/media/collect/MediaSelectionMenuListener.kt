package app.media.collect

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.list.MediaSelectionActivity

/**
 * The confirm item of the multi-selection toolbar: hands the selected entries back the way the
 * picker sheet's confirm button does (ClipData with read grants for a pick intent, else
 * key_selected_medias), then finishes.
 */
class MediaSelectionMenuListener(private val activity: MediaSelectionActivity) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_confirm_media_selection) return false
        val list = activity.mediaAdapter.selectedItems
        if (activity.fromPickIntent) {
            // The first uri makes the ClipData's first item; the others follow it.
            val clip = ClipData.newRawUri(null, list.first().uri)
            for (entry in list) {
                if (entry !== list.first()) clip.addItem(ClipData.Item(entry.uri))
                activity.grantUriPermission(activity.packageName, entry.uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            activity.setResult(Activity.RESULT_OK, Intent().apply {
                clipData = clip
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            })
        } else {
            activity.setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("key_selected_medias", ArrayList(list)))
        }
        activity.supportFinishAfterTransition()
        return true
    }
}
