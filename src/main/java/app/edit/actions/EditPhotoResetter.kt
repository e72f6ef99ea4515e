/*
 * Runs one job chosen by id for the edit activity. Ids 0 to 5, 8 and any other id set one of the
 * activity's controller or panel fields to null and return Unit. Id 6 returns a new undo/redo
 * manager and id 7 returns a new edit menu adapter. Callers get Any back, so they must cast the
 * result to what their id produces.
 */
package app.edit.actions

import android.content.res.Resources
import androidx.lifecycle.lifecycleScope
import app.bitmapcache.BitmapUndoRedoManager
import app.editor.adapter.EditMenuAdapter
import app.editor.save.CallbackDispatcher
import app.model2.RatioItem
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.edit.EditPhotoActivity
import kotlin.math.roundToInt

class EditPhotoResetter(private val activity: EditPhotoActivity, private val id: Int) : () -> Any {
    override fun invoke(): Any {
        activity.apply {
            when (id) {
                0 -> activity.cropRotatePanel = null
                1 -> activity.brushController = null
                2 -> activity.filterController = null
                3 -> activity.mosaicController = null
                4 -> activity.drawController = null
                5 -> activity.stickerController = null
                6 -> {
                    // EditPhotoCallback id 0 hands the manager's two flags to setControlsEnabled,
                    // and the activity's lifecycle scope is passed in alongside it.
                    return BitmapUndoRedoManager(activity, EditPhotoCallback(activity, 0), activity.lifecycleScope)
                }
                // dp8 rounds the system density times 8, so a density of 2.75 gives 22 px, and the
                // adapter receives it.
                7 -> {
                    // 8dp converted to pixels
                    val dp8 = (Resources.getSystem().displayMetrics.density * 8).roundToInt()
                    // The adapter fills itself with the GIF ratio menu; the quick editor shows its tools 0..7 instead.
                    return EditMenuAdapter(activity, CallbackDispatcher(1, activity, EditPhotoActivity::class.java, "onEditMenuClick", "onEditMenuClick(I)V", 0, 24), dp8).apply {
                        // Whatever the adapter put in on creation is dropped first, so the menu
                        // holds exactly the eight entries below.
                        items.clear()
                        // Each pair is a title resource and an icon. forEachIndexed numbers them 0
                        // to 7 in list order, so frame is 0 and filter is 7, and reordering the
                        // list renumbers the tools.
                        listOf(R.string.editor_menu_frame to R.drawable.ic_crop, R.string.editor_menu_adjust to R.drawable.ic_adjust, R.string.layer_text to R.drawable.ic_edit_text,
                            R.string.edit_menu_watermark to R.drawable.ic_watermark_1, R.string.edit_menu_mosaic to R.drawable.ic_mosaic_pixel, R.string.layer_sticker to R.drawable.ic_sticker_emoji,
                            R.string.transition_blur to R.drawable.ic_mosaic_blur, R.string.editor_menu_filter to R.drawable.ic_filter)
                            .forEachIndexed { tool, (title, icon) -> items.add(RatioItem(tool, activity.getString(title), icon)) }
                    }
                }
                8 -> activity.cropController = null
                else -> activity.textController = null
            }
            // Only the branches that clear a field reach this line; ids 6 and 7 have already
            // returned.
            return Unit
        }
    }
}
