package app.bitmapcache

import app.edit.actions.EditPhotoBitmapHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BitmapUndoRedoManager.notifyStateChange(callback: EditPhotoBitmapHandler) {
  // The stacks move before loading, so a null bitmap returns without a callback but leaves the
  // move in place.
  val bitmap = withContext(Dispatchers.IO) {
    val filename = redoStack.pop()
    undoStack.push(filename)
    cache[filename] ?: loadBitmap(filename)
  } ?: return

  // The top entry is the shown state, so undo needs more than one.
  val canUndo = undoStack.size > 1
  val canRedo = redoStack.isNotEmpty()

  callback.invoke(bitmap, canUndo, canRedo)
}
