/*
 * Provides one Function1 whose body is chosen by caseIndex. Index 0 puts a bitmap into an editor
 * image view and resizes the view to fit it. The other indices each do one database write on the
 * SQLiteConnection passed in as input. target and argument are fixed when the object is built and
 * cast on every call, so whoever creates it must pair each index with objects of the matching
 * types. Write branches that yield no id return Unit; the others return whatever the DAO adapter
 * or the changed-row query returns.
 */
package app.editor.render

import android.graphics.Bitmap
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import app.async.DeferredProvider
import app.editor.render.ImageLayerView as EditorViewBase
import app.model2.AlbumCover
import app.model2.AlbumGroupRefEntity
import app.model2.AlbumGroupTable
import app.model2.FavoriteMedia
import app.model2.PrivateBucketSort
import app.model2.WatermarkMaterial
import album.db.AlbumGroupDao
import album.db.BucketSortDao
import album.db.FavoriteMediaDao
import album.db.FileDao
import album.db.FileDeleteDao
import album.db.MaterialDao
import album.db.MediaTrashDao
import album.db.SortDao

// One class for several lambda bodies; caseIndex picks the body that runs.
class DispatchingLambda(
    val caseIndex: Int,
    val target: Any?,
    val argument: Any?
) : kotlin.Function1<Any?, Any?> {
    /**
     * caseIndex must match the types of target, argument and input, or the casts throw
     * ClassCastException; any index above 9 runs the SortDao branch.
     */
    override fun invoke(input: Any?): Any? {
        // The when is the value of invoke, so the last expression of each branch is the function's
        // result.
        return when (caseIndex) {
            0 -> {
                // In this branch input is the bitmap, target is the view and argument is the
                // callback that runs once the view has been updated.
                applyBitmap(input as Bitmap, target as EditorViewBase, argument as DeferredProvider)
            }
            1 -> {
                (target as FileDao).upsertAdapter.upsert(input as SQLiteConnection, argument as AlbumCover?)
                // Unit is returned explicitly because the plain upsert yields no id to hand back.
                Unit
            }
            2 -> {
                (target as MaterialDao).insertAdapter.insertAndReturnId(input as SQLiteConnection, argument as WatermarkMaterial?)
            }
            3 -> {
                (target as AlbumGroupDao).upsertAdapter.upsertAndReturnId(input as SQLiteConnection, argument as AlbumGroupTable?)
            }
            4 -> {
                (target as FavoriteMediaDao).upsertAdapter.upsert(input as SQLiteConnection, argument as FavoriteMedia?)
                Unit
            }
            5 -> {
                (target as BucketSortDao).upsertAdapter.upsertAndReturnId(input as SQLiteConnection, argument as PrivateBucketSort?)
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                (target as BucketSortDao).upsertAdapter.upsert(input as SQLiteConnection, argument as ArrayList<PrivateBucketSort>?)
                Unit
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                (target as MediaTrashDao).m_Helper.insert(input as SQLiteConnection, argument as List<Nothing>?)
                Unit
            }
            8 -> {
                val realName = target as String
                val fileName = argument as String
                val connection = input as SQLiteConnection
                // In this branch target holds the new real_name and argument holds the file_name
                // that selects the rows to change.
                val statement = connection.prepare("UPDATE private_db_file SET real_name = ? WHERE file_name = ?")
                try {
                    statement.bindText(1, realName)
                    statement.bindText(2, fileName)
                    statement.step()
                    // The changed-row count is read from the same connection right after step, so
                    // it counts this update. As the last value of the try block, it is also the
                    // branch's result.
                    getTotalChangedRows(connection)
                } finally {
                    // Closing in finally releases the prepared statement even when binding or
                    // stepping throws.
                    statement.close()
                }
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                (target as FileDeleteDao).helper.insert(input as SQLiteConnection, argument as List<Nothing>?)
                Unit
            }
            else -> {
                (target as SortDao).upsertAdapter.upsertAndReturnId(input as SQLiteConnection, argument as AlbumGroupRefEntity?)
            }
        }
    }

    /**
     * Gives the view its new bitmap. If the view is already laid out, it is shrunk to the largest
     * box with the bitmap's aspect ratio that fits the allowed size, and its on-screen center is
     * kept.
     */
    private fun applyBitmap(bitmap: Bitmap, editorView: EditorViewBase, onComplete: DeferredProvider) {
        editorView.imageBitmap = bitmap

        // Check if layout exists, then recalculate bounds
        if (editorView.width != 0 && editorView.height != 0) {
            val maxSize = editorView.sizeOverride
            val maxWidth = maxSize?.width ?: editorView.width
            val maxHeight = maxSize?.height ?: editorView.height
            var targetViewWidth = maxWidth
            var targetViewHeight = maxHeight

            val maxAspect = maxWidth.toFloat() / maxHeight
            val currentAspect = editorView.width.toFloat() / editorView.height

            // First the allowed box is fitted to its own aspect. Example: a 1000x500 view with no
            // sizeOverride has both aspects equal to 2, so the width becomes 500*2 = 1000.
            if (currentAspect < maxAspect) {
                targetViewHeight = (targetViewWidth / maxAspect).toInt()
            } else {
                targetViewWidth = (targetViewHeight * maxAspect).toInt()
            }

            val bitmapAspect = bitmap.width.toFloat() / bitmap.height
            var finalWidth = targetViewWidth
            var finalHeight = targetViewHeight

            // Then the bitmap is fitted inside that box. A 400x400 bitmap has aspect 1, and
            // 1000/500 is not below 1, so the width becomes 500*1 and the result is 500x500.
            if (finalWidth.toFloat() / finalHeight < bitmapAspect) {
                finalHeight = (finalWidth / bitmapAspect).toInt()
            } else {
                finalWidth = (finalHeight * bitmapAspect).toInt()
            }

            // The center includes the current translation. After layout places the view there, the
            // translation is cleared so the view is not shifted twice.
            val layoutCenterX = (editorView.left + editorView.right) / 2 + editorView.translationX.toInt()
            val layoutCenterY = (editorView.top + editorView.bottom) / 2 + editorView.translationY.toInt()
            val halfWidth = finalWidth / 2
            val halfHeight = finalHeight / 2

            editorView.layout(
                layoutCenterX - halfWidth,
                layoutCenterY - halfHeight,
                layoutCenterX + halfWidth,
                layoutCenterY + halfHeight
            )
            editorView.translationX = 0f
            editorView.translationY = 0f
        }

        // The change callback, refresh and redraw run after the new bounds are set. onComplete
        // runs last, so it sees the final state.
        editorView.onBitmapChanged()
        editorView.refresh(false)
        editorView.invalidate()
        onComplete.invoke()
    }
}
