/*
 * Runs one of several editor actions on a single ImageEditorActivity, chosen by the integer kind
 * fixed at construction. Kinds 1, 2, 3 and 5 drop a controller the activity holds by setting it to
 * null. Kinds 0 and 4 change the editor container's state. All five return Unit. Kinds 6 and 7,
 * and any other value, instead build and return a new object: a VibrationHelper, an
 * AttributePanelController or an IconMenuAdapter. A caller that uses the result must know which
 * kind it created, since the declared return type is Any?.
 */
package app.editor.callbacks

import app.adapter.IconMenuAdapter
import app.bitmapcache.VibrationHelper
import app.binding.ActivityEditorBinding2
import app.editor3.AttributePanelController
import app.model2.RatioItem
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity

class EditorActions(
    private val activity: ImageEditorActivity,
    private val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        val unit = Unit
        val editorActivity = this.activity
        // Any kind outside 0 to 7 falls to the else branch, so an unknown or negative kind builds
        // the icon menu rather than failing.
        return when (kind) {
            0 -> {
                (editorActivity.binding as ActivityEditorBinding2).editorContainer.setInteractive(false)
                unit
            }

            1 -> {
                editorActivity.shapeEditorController = null
                unit
            }

            2 -> {
                editorActivity.bottomSheetController = null
                unit
            }

            3 -> {
                editorActivity.textEditorController = null
                unit
            }

            4 -> {
                // Both flags are cleared before the reset call, so the container is reset while
                // the activity is no longer marked busy or waiting on a locked layer.
                editorActivity.lockedLayerPending = false
                editorActivity.layerBusy = false
                (editorActivity.binding as ActivityEditorBinding2).editorContainer.reset()
                unit
            }

            5 -> {
                editorActivity.stickerController = null
                unit
            }

            6 -> {
                VibrationHelper(editorActivity)
            }

            7 -> {
                // The same bottomInset value is passed for two consecutive parameters, and both
                // callbacks are built with kind 0 for this activity.
                AttributePanelController(
                    editorActivity,
                    editorActivity.editorViewModel,
                    editorActivity.binding as ActivityEditorBinding2,
                    editorActivity.bottomInset,
                    editorActivity.bottomInset,
                    EditorViewCallback(editorActivity, 0),
                    EditorViewFlagCallback(editorActivity, 0)
                )
            }

            else -> {
                // Items appear in the order 21, 25, 22, 23, 24, 26, so an item's id does not match
                // its position in the list; the adapter also gets true and an EditorActionHandler
                // of kind 5.
                IconMenuAdapter(
                    arrayListOf(
                        RatioItem(
                            21,
                            editorActivity.getString(R.string.editor_tool_layers),
                            R.drawable.ic_ratio_original
                        ),
                        RatioItem(
                            25,
                            editorActivity.getString(R.string.editor_tool_photo),
                            R.drawable.ic_ratio_free
                        ),
                        RatioItem(
                            22,
                            editorActivity.getString(R.string.editor_tool_background),
                            R.drawable.ic_ratio_square
                        ),
                        RatioItem(
                            23,
                            editorActivity.getString(R.string.editor_tool_text),
                            R.drawable.ic_ratio_android
                        ),
                        RatioItem(
                            24,
                            editorActivity.getString(R.string.editor_tool_resize),
                            R.drawable.ic_ratio_portrait
                        ),
                        RatioItem(
                            26,
                            editorActivity.getString(R.string.editor_tool_sticker),
                            R.drawable.ic_ratio_landscape
                        )
                    ),
                    true,
                    EditorActionHandler(editorActivity, 5)
                )
            }
        }
    }
}
