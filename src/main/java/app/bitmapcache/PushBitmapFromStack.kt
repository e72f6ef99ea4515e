/*
 * Undoes one step, so the undo stack needs at least two entries: the current name moves to redo,
 * and the new top's bitmap is emitted if it loads.
 */
package app.bitmapcache

import android.graphics.Bitmap
import kotlinx.coroutines.flow.FlowCollector

suspend fun BitmapUndoRedoManager.pushBitmapFromStack(collector: FlowCollector<Bitmap>) {
  redoStack.push(undoStack.pop())
  val filename = undoStack.peek()
  val bitmap = cache[filename] ?: loadBitmap(filename)

  bitmap?.let {
    collector.emit(it)
  }
}
