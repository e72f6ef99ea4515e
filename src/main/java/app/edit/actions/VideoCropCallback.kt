/*
 * Handles a save's outcome for the video crop activity, chosen by id. Id 0 takes the saved Uri,
 * shows a success toast and runs VideoCropAction id 1 through delayedInvoke. Id 1 takes the error,
 * dismisses the progress dialog if one exists and shows a failure toast. Any other id takes an int
 * progress value for the indicator.
 */
package app.edit.actions

import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.editor2.delayedInvoke
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.launch
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.edit.VideoCropActivity

class VideoCropCallback(private val activity: VideoCropActivity, private val id: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (id) {
            0 -> {
                value as Uri
                activity.apply {
                    Toast.makeText(activity, activity.getString(R.string.save_success), Toast.LENGTH_SHORT).show()
                    // The launch runs on viewModelScope, so it is cancelled if the view model is
                    // cleared first.
                    activity.viewModel.viewModelScope.launch { activity.viewModel.delayedInvoke(VideoCropAction(activity, 1)) }
                }
            }
            1 -> {
                value as Throwable
                activity.apply {
                    progressDialog?.dismiss()
                    Toast.makeText(activity, activity.getString(R.string.save_failed), Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                value as Int
                // setProgressCompat with true animates to the new value. Nothing happens if there
                // is no progress binding or its indicator is not a LinearProgressIndicator.
                activity.apply {
                    (progressBinding?.indicator as? LinearProgressIndicator)?.setProgressCompat(value, true)
                }
            }
        }
    }
}
