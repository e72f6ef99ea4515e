/*
 * Keeps an undo history of edited bitmaps as image files in a cache directory, using two stacks of
 * filenames with an in-memory LRU cache in front of the disk. saveBitmap writes a bitmap on the IO
 * dispatcher, then on the scope's collector pushes its name onto the undo stack and clears the
 * redo stack. loadBitmap decodes a file when the cache misses. The stacks are public so extension
 * functions can move names between them, and each change is reported through onStateChanged as
 * canUndo, canRedo.
 */
package app.bitmapcache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import app.async.MediaUtils
import app.edit.actions.EditPhotoCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.io.File
import java.io.FileOutputStream
import java.util.Stack
import java.util.UUID

class BitmapUndoRedoManager(
  val context: Context,
  val onStateChanged: EditPhotoCallback,
  val coroutineScope: LifecycleCoroutineScope
) {
  companion object {
    private const val TAG  = "BitmapUndoRedoManager"
  }

  /**
   * The top of the undo stack is the current image, so undo is offered only when the stack holds
   * more than one entry.
   */
  val undoStack = Stack<String>()
  val redoStack = Stack<String>()

  val cache by lazy { BitmapLruCache(20) }

  init {
    // Notify initial state: no undo/redo available
    onStateChanged(false, false)
  }

  fun saveBitmap(bitmap: Bitmap, saveWhenAdjusting: Boolean) {
    val parentDir = MediaUtils.getUndoRedoCacheDirectory(context)
    val extension = if (saveWhenAdjusting) {
      ".png"
    } else {
      ".jpg"
    }
    val file = File(parentDir, "${UUID.randomUUID()}$extension")
    val startTime = System.currentTimeMillis()
    flow {
      val parentFile = file.parentFile
      if (parentFile != null && !parentFile.exists()) {
        file.parentFile?.mkdirs()
      }

      FileOutputStream(file).use { out ->
        bitmap.compress(
          if (saveWhenAdjusting) {
            Bitmap.CompressFormat.PNG
          } else {
            Bitmap.CompressFormat.JPEG
          },
          100, out
        )
      }

      emit(file.name)
    }
      .flowOn(Dispatchers.IO)
      .catch {
        Log.e(TAG, "Save bitmap failed: ${it.message}")
      }
      .onEach { filename ->
        undoStack.push(filename)
        // A new edit throws away any redo history, because those states no longer follow from the
        // current image.
        redoStack.clear()
        cache.put(filename, bitmap)
        onStateChanged(undoStack.size > 1, redoStack.isNotEmpty())

        val duration = System.currentTimeMillis() - startTime
        Log.d(
          TAG,
          "Save bitmap to local: $filename, " + "cost time: $duration ms, " +
              "${undoStack.size}, ${redoStack.size}"
        )
      }
      .launchIn(coroutineScope)
  }

  fun loadBitmap(filename: String): Bitmap? {
    val startTime = System.currentTimeMillis()

    return try {
      val file = File(MediaUtils.getUndoRedoCacheDirectory(context), filename)
      val bitmap = BitmapFactory.decodeFile(file.absolutePath)
      // If decodeFile returns null, LruCache.put throws, and the catch turns that into a null
      // result.
      cache.put(filename, bitmap)

      val duration = System.currentTimeMillis() - startTime
      Log.d(
        TAG,
        "Load bitmap from local: $filename, " + "cost time: $duration ms"
      )

      bitmap
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }
  }
}
