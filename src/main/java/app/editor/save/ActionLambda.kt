/*
 * Packages several small UI actions into one function object. invoke picks a branch by switchId,
 * casts the stored receiver to the type that branch expects and runs one action on it. Branches 0
 * to 3 return Unit, branch 4 returns what the with block yields, and any other id returns a
 * Boolean. The receiver's type must match its id, or the cast throws ClassCastException.
 */
package app.editor.save

import android.os.Bundle
import android.os.Looper
import app.album3.AlbumNameDialog
import app.editor.menu.CanvasSizeSheet
import app.editor.menu.ColorPanelSheet
import com.brivinor.photoeditor.ui.list.MediaListActivity
import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity

/**
 * Holds only the branch id and the receiver, so every invoke repeats both the cast and the action.
 */
public class ActionLambda(
    private val switchId: Int,
    private val receiver: Any,
) : () -> Any {
    // The bound-reference form (arity, receiver, owner, name, signature, flags, kind) that the adapter builders use.
    constructor(arity: Int, receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int, switchId: Int) : this(switchId, receiver)

    override fun invoke(): Any {
        return when (switchId) {
            0 -> {
                (receiver as ColorPickerSheet).promptToSaveCurrentColor()
                Unit
            }

            1 -> {
                // A new ResizeDialog is created on every call and shown through the canvas sheet's
                // activity fragment manager.
                ResizeDialog().show(
                    (receiver as CanvasSizeSheet).activity.supportFragmentManager,
                    "CustomDimensionBottomSheet"
                )
                Unit
            }

            2 -> {
                (receiver as ColorPanelSheet).presenter.invoke(
                    (receiver as ColorPanelSheet).currentColor
                )
                Unit
            }

            3 -> {
                (receiver as MediaListActivity).toggleSelectionMode()
                Unit
            }

            4 -> {
                with((receiver as LockerGalleryActivity)) {
                    AlbumNameDialog().apply {
                        arguments = Bundle().apply {
                            putInt("nameType", 0)
                        }
                    }
                        .show(supportFragmentManager, "new_album")
                }
            }

            else -> {
                // Any switchId outside 0 to 4 lands here, returning true only off the main thread.
                Looper.getMainLooper().isCurrentThread.not()
            }
        }
    }
}
