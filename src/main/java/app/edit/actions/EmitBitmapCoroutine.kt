package app.edit.actions

import android.graphics.Bitmap
import com.brivinor.photoeditor.ui.edit.EditPhotoActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits nothing when the activity has no source bitmap, so the flow may finish empty.
 */
suspend fun FlowCollector<Bitmap>.emitBitmap(activity: EditPhotoActivity) {
  activity.sourceBitmap?.let { emit(it) }
}
