/*
 * Turns a failure from one of several flows into the reaction its caller needs, chosen by flag.
 * The action is cast to the type that flag expects and is then hidden, dismissed, given an
 * ErrorResult2, logged or notified. It works as a catch step through the (FlowCollector,
 * Throwable) form, which ignores the collector and forwards to invoke(error). A flag paired with
 * an action of another type fails with a ClassCastException, and any flag outside 0 to 12 takes
 * the else branch.
 */
package app.editor

import android.widget.Toast
import app.album.AlbumViewModel
import app.binding.BottomSheetImageEditorSaveBinding
import app.colorflow.GradientViewModel
import app.editor.save.ColorCallback
import app.editor.save.ExportSheetFragment
import app.editor3.EditorActionHandler
import app.design.ColorConfigViewModel as EventHolder
import app.flow.FeedViewModel
import app.logging.Logger
import app.model2.ErrorResult2
import app.slideshow.support.SlideshowActionRunnable
import app.ui.viewmodel.StateViewModel
import app.viewmodel2.RepositoryViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import caldalio.ColorDuplicateException
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.edit.EditPhotoActivity
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import com.brivinor.photoeditor.ui.setting.SettingsActivity
import com.brivinor.photoeditor.ui.slideshow.SlideshowActivity

class EditErrorHandler(private val flag: Int, private val action: Any) : suspend (FlowCollector<*>, Throwable) -> Unit {

    /** The form the flows' catch steps build: the action first, no continuation, then the flag. */
    constructor(action: Any, continuation: Continuation<*>?, flag: Int) : this(flag, action)

    /** As a catch step the collector is not used. */
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) = invoke(error)

    suspend operator fun invoke(error: Throwable) {
        when (flag) {
            0 -> {
                error.printStackTrace()
                val t = action as CropPanel
                t.hide()
            }
            1 -> {
                val t = action as ImageEditorActivity
                // The fragment is dismissed only while still added, but the reference is cleared
                // in every case, so later checks see null.
                if (t.currentFragment?.isAdded == true) {
                    t.currentFragment?.dismissAllowingStateLoss()
                }
                t.currentFragment = null
                Logger.log("loadImageBitmap error: $error")
            }
            2 -> {
                val t = action as ExportSheetFragment
                val binding = t.binding as BottomSheetImageEditorSaveBinding
                // Save state 1 is set whatever the error was; the error itself is only logged.
                binding.l.setSaveState(1)
                Logger.log("Error while sharing image: $error")

            }
            3 -> {
                error.printStackTrace()
                val t = action as GradientViewModel
                t.state.value = ErrorResult2(error, 0)
            }
            4 -> {
                // Only duplicate-colour errors reach the callback; any other error is logged and
                // not rethrown, so the flow completes without failing.
                if (error is ColorDuplicateException) {
                    (action as ColorCallback).invoke(error)
                } else {
                    Logger.log("addRecommendColor error: $error")
                }
            }
            5 -> {
                // Same split as flag 4, but a duplicate goes to an EditorActionHandler.
                if (error is ColorDuplicateException) {
                    (action as EditorActionHandler).invoke(error)
                } else {
                    Logger.log("addRecommendColor error: $error")
                }
            }
            6 -> {
                error.printStackTrace()
                (action as EventHolder).events.value = ErrorResult2(error, 0)
            }
            7 -> {
                (action as FeedViewModel).mutableState.value = ErrorResult2(error, 0)
            }
            8 -> {
                error.printStackTrace()
                val t = action as AlbumViewModel
                t.mutableState.value = ErrorResult2(error, 0)
                Logger.log("renamePrivateBucket error: $error")
            }
            9 -> {
                error.printStackTrace()
                val t = action as StateViewModel
                t.mutableState.value = ErrorResult2(error, 0)
            }
            10 -> {
                Logger.log("zipLogFiles error: $error")
                val t = action as SettingsActivity
                // The feedback email is still sent after the failure, with null as its second
                // argument.
                SettingsActivity.sendFeedbackEmail(t, null)
            }
            11 -> {
                error.printStackTrace()
                Logger.log(
                    "Copy slideshow video to external error: $error"
                )
                val t = action as SlideshowActivity
                // The runnable is posted to the UI thread first, then a short toast reports the
                // failed video save.
                t.runOnUiThread(
                    SlideshowActionRunnable(
                        t,
                        4
                    )
                )
                Toast.makeText(
                    t,
                    t.getString(R.string.toast_video_save_failed),
                    Toast.LENGTH_SHORT
                ).show()
            }
            12 -> {
                error.printStackTrace()
                val t = action as EditPhotoActivity
                // progressDialog may be null, in which case nothing is dismissed.
                t.progressDialog?.dismissAllowingStateLoss()
                Logger.log("Save photo error: $error")
            }
            else -> {
                // Unlike the branches that assign a state value, this one calls the suspending
                // emit, so the catch step returns only after emit does.
                error.printStackTrace()
                (action as RepositoryViewModel).stateFlow.emit(ErrorResult2(error, 0))
            }
        }
    }
}
