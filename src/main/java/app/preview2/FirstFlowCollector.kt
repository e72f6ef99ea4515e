package app.preview2

import android.widget.Toast
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity

/** The preview's move to trash: on success the page leaves the pager, else the delete-error toast. */
class FirstFlowCollector(private val activity: PhotoPreviewActivity) {
    fun emit(moved: Boolean) {
        if (moved) {
            activity.removeCurrentItem()
            Toast.makeText(activity, activity.getString(R.string.string_image_deleted), Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, activity.getString(R.string.string_delete_error), Toast.LENGTH_SHORT).show()
        }
    }
}
