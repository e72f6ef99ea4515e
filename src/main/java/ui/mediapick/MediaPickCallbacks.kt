/*
 * Routes adapter events from the media picker back into MediaPickDialogFragment, with kind fixed
 * at construction choosing the action. Kind 0 returns a picked file to the host activity, 1
 * refreshes the selection-count UI, 2 toggles one position's selection, and any other kind
 * replaces the grid's items.
 */
package ui.mediapick

import android.app.Activity
import android.content.Intent

import app.model2.FileEntry

import app.binding.BottomSheetMediaPickBinding

class MediaPickCallbacks(
  val owner: MediaPickDialogFragment,
  val kind: Int
) : Function1<Any, Any> {

  override fun invoke(p1: Any): Any {
    when(kind) {
      0 -> {
        val it = p1 as FileEntry
        // Nothing happens when no activity is set; otherwise the result carries the file's URI
        // with a read grant, so the caller can open it.
        owner.mediaPickActivity?.let { a ->
          a.setResult(Activity.RESULT_OK, Intent().setData(it.uri).apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
          })
          a.supportFinishAfterTransition()
        }
      }
      1 -> {
        val it = p1 as Int
        (owner.binding!! as BottomSheetMediaPickBinding).txtSelectHint.text = owner.getString(2131952219, it)
        (owner.binding!! as BottomSheetMediaPickBinding).confirmBtn.isEnabled = it > 0
      }
      2 -> {
        val it = p1 as Int
        // Toggles the position: a selected position becomes unselected and an unselected one
        // becomes selected.
        val shouldSelect = !owner.mediaAdapter.selectedPositions.contains(it)
        owner.mediaAdapter.setSelected(it, shouldSelect)
        owner.dragSelectTouchListener.setDragSelectActive(it, true)
      }
      else -> {
        // This is an unchecked cast; the whole list is replaced rather than merged, and
        // notifyDataSetChanged rebinds every cell.
        val it = p1 as List<FileEntry>
        with(owner.mediaAdapter) {
          this.items.clear()
          this.items.addAll(it)
          notifyDataSetChanged()
        }
      }
    }
    return Unit
  }
}
