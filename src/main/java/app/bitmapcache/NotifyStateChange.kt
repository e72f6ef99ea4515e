package app.bitmapcache

import app.edit.actions.EditPhotoBitmapHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BitmapUndoRedoManager.notifyStateChange(callback: EditPhotoBitmapHandler) {
  // The entry moves to the undo stack only once its bitmap loads, so a null bitmap returns
  // without a callback and leaves the stacks as they were.
  val bitmap = withContext(Dispatchers.IO) {
    val filename = redoStack.pop()
    val loaded = cache[filename] ?: loadBitmap(filename)
    if (loaded != null) {
      undoStack.push(filename)
    } else {
      redoStack.push(filename)
    }
    loaded
  } ?: return

  // The top entry is the shown state, so undo needs more than one.
  val canUndo = undoStack.size > 1
  val canRedo = redoStack.isNotEmpty()

  callback.invoke(bitmap, canUndo, canRedo)
}
