/*
 * Runs one of many small UI or state updates, chosen by an integer id, as a Runnable. The target
 * is a plain Any that each branch casts to the type it needs, so the id and the target's type must
 * be paired correctly by whoever builds the task. Most branches read or change view state such as
 * visibility, focus, layout params, adapter padding or panel items. Three dialog branches apply
 * the same button-balancing layout to different dialog types. One branch copies marked custom keys
 * under two locks and writes them to a metadata store outside those locks.
 */
package app.async

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.github.chrisbanes.photoview.PhotoView
import com.brivinor.opengllib.slideshow.SlideshowTextureView
import com.brivinor.photoeditor.ui.list.MediaSelectionActivity
import com.brivinor.photoeditor.ui.list.SelectMediasActivity
import com.brivinor.photoeditor.view.VerticalScrollbar
import com.brivinor.photoeditor.view.VideoEditTrackView
import app.album3.FingerprintUnlockDialog
import app.dialog.ConfirmDeleteDialogFragment
import app.dialog.MessageDialogFragment
import app.editor.CropRotatePanel
import app.editor.FilterPanel2
import app.gallery.delete.PhotosFragment
import app.ime.ImeInsetsCallback
import app.metadata.CustomKeys
import app.metadata.CustomKeysHolder
import app.metadata.MetadataStore
import app.task.DeferredCall
import app.util.ObjectPair
import app.util.Utils
import app.widget.ItemSelector
import app.widget.ItemSwitcher
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KClass
import kotlinx.coroutines.channels.SendChannel

/**
 * The id is fixed when the task is built and selects a single branch in run. If the target's type
 * does not match the branch for that id, the cast throws ClassCastException when the task runs.
 * Any id without its own branch, such as 16 or 25, goes to the else branch and is treated as a
 * FingerprintUnlockDialog.
 */
class ViewUpdateTask(val target: Any, val taskId: Int) : Runnable {

    override fun run() {
        when (taskId) {
            // trySend does not suspend and its result is ignored, so a true is simply dropped when
            // the channel is full or closed instead of blocking the thread that runs this task.
            0 -> (target as SendChannel<Boolean>).trySend(true)
            1 -> (target as ItemSelector).selectItem(0)
            2 -> (target as ItemSwitcher).switchTo(0)
            3 -> VerticalScrollbar.onDelayedUpdate(target as VerticalScrollbar)
            4 -> (target as VideoEditTrackView).updateTrack()
            5 -> {
                val panel = target as CropRotatePanel
                val context = panel.requireContext()
                // Unlike case 6, the new items are only shown here and are not stored back on the
                // panel.
                panel.showItems(PanelItems.create(context, panel.itemType, panel.selectedItem))
            }
            6 -> {
                val panel = target as FilterPanel2
                val context = panel.requireContext()
                val items = PanelItems.create(context, panel.itemType, panel.selectedItem)
                // The list is stored before it is shown, so the panel's items field matches what
                // is displayed.
                panel.items = items
                panel.showItems(items)
            }
            7 -> (target as LinearLayoutCompat).visibility = View.GONE
            8 -> {
                // Keep focus in sync with the visibility of the soft keyboard
                val view = (target as ImeInsetsCallback).view
                val rootWindowInsets = ViewCompat.getRootWindowInsets(view)
                // Null insets, for example when the view is not attached, count as the keyboard
                // being hidden.
                val imeVisible = rootWindowInsets != null && rootWindowInsets.isVisible(WindowInsetsCompat.Type.ime())
                // Focus is requested only when nothing in the window holds focus, so a focused
                // field elsewhere keeps it.
                if (imeVisible && view.rootView.findFocus() == null) {
                    view.requestFocus()
                } else if (!imeVisible && view.isFocused) {
                    view.clearFocus()
                }
            }
            9 -> {
                val call = target as DeferredCall
                // The receiver is resolved when the task runs rather than when it was queued, and
                // then gets both stored arguments.
                call.resolveReceiver().accept(call.firstArg, call.secondArg)
            }
            10 -> (target as SlideshowTextureView).renderFrame()
            11 -> {
                val screenHeight = MediaUtils.getScreenHeight()
                val activity = target as MediaSelectionActivity
                // The toolbar height is read now, so this must run after layout. For example, a
                // 2400 px screen with a 168 px toolbar gives the container 2232 px, but a toolbar
                // not yet laid out reports 0 and the container takes the full screen height.
                val height = screenHeight - activity.binding.toolbar.height
                val layoutParams = activity.binding.contentContainer.layoutParams
                layoutParams.height = height
                activity.binding.contentContainer.layoutParams = layoutParams
            }
            12 -> {
                val activity = target as SelectMediasActivity
                val adapter = activity.mediaAdapter
                val height = activity.binding.bottomLayout.height
                val inset = activity.bottomInset
                // The top padding follows the bottom layout's measured height, and the bottom
                // padding follows the stored inset.
                adapter.topPadding = height
                adapter.bottomPadding = inset
                // Only position 0 and position items.size + 1 are rebound, for example positions 0
                // and 11 with ten items, instead of refreshing the whole list.
                adapter.notifyItemChanged(0)
                adapter.notifyItemChanged(adapter.items.size + 1)
            }
            13 -> {
                // Give both buttons the taller height; add vertical margins when either wraps
                val dialog = target as ConfirmDeleteDialogFragment
                // Every binding!! access below sits inside this check.
                if (dialog.isViewAvailable()) {
                    // Measured heights are valid only after a measure pass. If the two heights are
                    // already equal, nothing changes, including the margins.
                    var measuredHeight = dialog.binding!!.leftButton.measuredHeight
                    val measuredHeight1 = dialog.binding!!.rightButton.measuredHeight
                    if (measuredHeight != measuredHeight1) {
                        if (measuredHeight < measuredHeight1) {
                            measuredHeight = measuredHeight1
                        }
                        val layoutParams = dialog.binding!!.leftButton.layoutParams
                        layoutParams.height = measuredHeight
                        dialog.binding!!.leftButton.layoutParams = layoutParams
                        val layoutParams1 = dialog.binding!!.rightButton.layoutParams
                        layoutParams1.height = measuredHeight
                        dialog.binding!!.rightButton.layoutParams = layoutParams1
                        // For example, with heights of 120 and 96 both buttons become 120 px. If
                        // both buttons fit on one line, the method returns here, so the heights
                        // are equalized but the margins are left unchanged.
                        if (dialog.binding!!.leftButton.lineCount <= 1 &&
                            dialog.binding!!.rightButton.lineCount <= 1
                        ) {
                            return
                        }
                        val params = dialog.binding!!.buttonLayout.layoutParams as ViewGroup.MarginLayoutParams
                        val density = Resources.getSystem().displayMetrics.density
                        val f = 24f
                        // 24 dp converted to px before rounding, e.g. at density 2.0
                        // this is 48.
                        val f1 = density * f
                        val numberType: KClass<*> = Int::class
                        val number: Number = if (numberType == Int::class) {
                            // For example, density 1.5 gives 36.0, which becomes a 36 px top
                            // margin.
                            Utils.roundToInt(f1)
                        } else {
                            if (numberType != Float::class) {
                                throw IllegalStateException("Type not support.")
                            }
                            f1 as Int
                        }
                        params.topMargin = number.toInt()
                        // The bottom margin is computed from the same density and the same 24, so
                        // it always equals the top margin.
                        val f2 = Resources.getSystem().displayMetrics.density * f
                        val numberType1: KClass<*> = Int::class
                        val number1: Number = if (numberType1 == Int::class) {
                            Utils.roundToInt(f2)
                        } else {
                            if (numberType1 != Float::class) {
                                throw IllegalStateException("Type not support.")
                            }
                            f2 as Int
                        }
                        params.bottomMargin = number1.toInt()
                        dialog.binding!!.buttonLayout.layoutParams = params
                    }
                }
            }
            14 -> {
                // Give both buttons the taller height; add vertical margins when either wraps
                val dialog = target as MessageDialogFragment
                if (dialog.isViewAvailable()) {
                    // Both buttons take the taller of the two measured heights.
                    val measuredHeight = maxOf(dialog.binding!!.leftButton.measuredHeight, dialog.binding!!.rightButton.measuredHeight)
                    // The comparison uses the original heights, because measuredHeight already
                    // holds the maximum.
                    if (dialog.binding!!.leftButton.measuredHeight != dialog.binding!!.rightButton.measuredHeight) {
                        val layoutParams = dialog.binding!!.leftButton.layoutParams
                        layoutParams.height = measuredHeight
                        dialog.binding!!.leftButton.layoutParams = layoutParams
                        val layoutParams1 = dialog.binding!!.rightButton.layoutParams
                        layoutParams1.height = measuredHeight
                        dialog.binding!!.rightButton.layoutParams = layoutParams1
                        if (dialog.binding!!.leftButton.lineCount <= 1 &&
                            dialog.binding!!.rightButton.lineCount <= 1
                        ) {
                            return
                        }
                        val params = dialog.binding!!.buttonLayout.layoutParams as ViewGroup.MarginLayoutParams
                        val density = Resources.getSystem().displayMetrics.density
                        val f = 24f
                        // For example, density 3.0 gives 72 px for each of the top and bottom
                        // margins.
                        val f1 = density * f
                        val numberType: KClass<*> = Int::class
                        val number: Number = if (numberType == Int::class) {
                            Utils.roundToInt(f1)
                        } else {
                            if (numberType != Float::class) {
                                throw IllegalStateException("Type not support.")
                            }
                            f1 as Int
                        }
                        params.topMargin = number.toInt()
                        val f2 = Resources.getSystem().displayMetrics.density * f
                        val numberType1: KClass<*> = Int::class
                        val number1: Number = if (numberType1 == Int::class) {
                            Utils.roundToInt(f2)
                        } else {
                            if (numberType1 != Float::class) {
                                throw IllegalStateException("Type not support.")
                            }
                            f2 as Int
                        }
                        params.bottomMargin = number1.toInt()
                        dialog.binding!!.buttonLayout.layoutParams = params
                    }
                }
            }
            15 -> {
                // Write the key map once if it was marked as changed
                val holder = target as CustomKeysHolder
                // The pending reference is cleared before the holder lock is taken, whether or not
                // any keys turn out to need writing.
                val reference = holder.pendingWrite as AtomicReference<Any?>
                var map: Map<*, *>? = null
                reference.set(null)
                // Locking on the holder makes the test of the mark, the copy of the keys and the
                // clearing of the mark one step for any code that also synchronizes on the holder.
                synchronized(holder) {
                    if ((holder.keysReference as AtomicMarkableReference<*>).isMarked) {
                        val keys = (holder.keysReference as AtomicMarkableReference<*>).reference as CustomKeys
                        // The keys object is locked while its map is copied, so code that
                        // synchronizes on it cannot change the map mid-copy.
                        synchronized(keys) {
                            // The map is copied into a new HashMap and wrapped as unmodifiable, so
                            // the snapshot written below does not change when keyMap is later
                            // modified.
                            map = Collections.unmodifiableMap(HashMap(keys.keyMap))
                        }
                        val markedReference = holder.keysReference as AtomicMarkableReference<CustomKeys>
                        // The mark is cleared while the same CustomKeys reference is kept, so a
                        // repeated run with no new changes leaves the snapshot null and writes
                        // nothing.
                        markedReference.set(markedReference.reference as CustomKeys, false)
                    }
                }
                val snapshot = map
                // The write happens after both locks are released, so the store call never runs
                // while the holder is locked. The snapshot is null when the keys were not marked.
                if (snapshot != null) {
                    // The writer pair holds the string key first and the MetadataStore second. The
                    // holder's isInternal flag is passed along unchanged.
                    val pair = holder.writer as ObjectPair
                    (pair.second as MetadataStore).writeKeys(pair.first as String, snapshot, holder.isInternal)
                }
            }
            24 -> {
                // Record the anchor view's bounds in window coordinates
                val fragment = target as PhotosFragment
                if (fragment.isViewAvailable()) {
                    // getLocationInWindow fills the array with the x and y of the view's top-left
                    // corner in window coordinates.
                    val location = IntArray(2)
                    fragment.binding!!.anchorView.getLocationInWindow(location)
                    val left = location[0]
                    val top = location[1]
                    // For example, x 40, y 300, width 200 and height 80 give bounds of (40, 300,
                    // 240, 380).
                    val right = fragment.binding!!.anchorView.width + left
                    val bottom = fragment.binding!!.anchorView.height + location[1]
                    fragment.anchorBounds.set(left, top, right, bottom)
                }
            }
            26 -> {
                val view: View = target as PhotoView
                // The alpha is set back to 1 after hiding, so the view is fully opaque whenever it
                // is next made visible.
                view.visibility = View.GONE
                view.alpha = 1.0f
            }
            27 -> {
                val view: View = target as AppCompatEditText
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE, and flag 0 passes
                // no extra options to showSoftInput.
                val systemService = view.context.getSystemService("input_method")
                (systemService as InputMethodManager).showSoftInput(view, 0)
            }
            else -> {
                // Give both buttons the taller height; add vertical margins when either wraps
                val dialog = target as FingerprintUnlockDialog
                // This branch handles every id not matched above, using the same button-height and
                // margin rules as cases 13 and 14.
                if (dialog.isViewAvailable()) {
                    var measuredHeight = dialog.binding!!.leftButton.measuredHeight
                    val measuredHeight1 = dialog.binding!!.rightButton.measuredHeight
                    if (measuredHeight != measuredHeight1) {
                        if (measuredHeight < measuredHeight1) {
                            measuredHeight = measuredHeight1
                        }
                        val layoutParams = dialog.binding!!.leftButton.layoutParams
                        layoutParams.height = measuredHeight
                        dialog.binding!!.leftButton.layoutParams = layoutParams
                        val layoutParams1 = dialog.binding!!.rightButton.layoutParams
                        layoutParams1.height = measuredHeight
                        dialog.binding!!.rightButton.layoutParams = layoutParams1
                        if (dialog.binding!!.leftButton.lineCount <= 1 &&
                            dialog.binding!!.rightButton.lineCount <= 1
                        ) {
                            return
                        }
                        val params = dialog.binding!!.buttonLayout.layoutParams as ViewGroup.MarginLayoutParams
                        val density = Resources.getSystem().displayMetrics.density
                        val f = 24f
                        // For example, density 2.0 gives 48.0, so both the top and bottom margins
                        // become 48 px when either button wraps.
                        val f1 = density * f
                        val numberType: KClass<*> = Int::class
                        val number: Number = if (numberType == Int::class) {
                            Utils.roundToInt(f1)
                        } else {
                            if (numberType != Float::class) {
                                throw IllegalStateException("Type not support.")
                            }
                            f1 as Int
                        }
                        params.topMargin = number.toInt()
                        val f2 = Resources.getSystem().displayMetrics.density * f
                        val numberType1: KClass<*> = Int::class
                        val number1: Number = if (numberType1 == Int::class) {
                            Utils.roundToInt(f2)
                        } else {
                            if (numberType1 != Float::class) {
                                throw IllegalStateException("Type not support.")
                            }
                            f2 as Int
                        }
                        params.bottomMargin = number1.toInt()
                        dialog.binding!!.buttonLayout.layoutParams = params
                    }
                }
            }
        }
    }
}
