package callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity

/**
 * The picker result of the layer editor: MediaPickActivity answers with the picked uri as the
 * intent data, and the editor loads it as its mediaPickType says. A cancelled pick does nothing.
 */
class MediaPickResultCallback(
    private val activity: ImageEditorActivity,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val uri = result.data?.data ?: return
        activity.loadImage(uri)
    }
}
