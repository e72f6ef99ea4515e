package app.export

import android.app.Activity
import android.view.SurfaceView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.IntentCompat
import androidx.media3.common.DebugViewProvider
import app.model2.FileEntry
import com.brivinor.photoeditor.ui.gif.MakeGifActivity

/**
 * Kind 9: the GIF maker's photo picker result (the picked photos are added after the current
 * frame). Kind 0: the video export's debug view, the surface view it was built with.
 */
class ExportCallbacks(private val target: Any, private val kind: Int) :
    ActivityResultCallback<ActivityResult>, DebugViewProvider {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val intent = result.data ?: return
        val medias = IntentCompat.getParcelableArrayListExtra(intent, "key_selected_medias", FileEntry::class.java) ?: return
        (target as MakeGifActivity).loadPhotos(ArrayList(medias.map { it.uri }), true)
    }

    override fun getDebugPreviewSurfaceView(width: Int, height: Int): SurfaceView? = target as? SurfaceView
}
