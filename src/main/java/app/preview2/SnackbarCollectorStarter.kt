/*
 * Shows the outcome of a file action from the actionResult flow. Only an Int success counts here.
 * Zero means the file was saved: currentFile is marked not private and a snackbar with a view
 * action appears. Any other Int marks it private and shows a toast, and errors show an extraction
 * error toast.
 */
package app.preview2

import android.widget.Toast
import app.editor.views.ClickHandler
import app.model2.ErrorResult2
import app.model2.SuccessResult2
import com.google.android.material.snackbar.Snackbar
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun collectSnackbarResult(activity: PhotoPreviewActivity) {
    // Every result is ignored when mediaType is 3, before any value is read.
    activity.fileActionViewModel.actionResult.collectLatest { result ->
        if (activity.mediaType == 3) return@collectLatest

        when (result) {
            is SuccessResult2<*> -> {
                // The locker trash's restore (compressFiles) reports true on this flow too. Only a
                // saved index counts here.
                if (result.data !is Int) return@collectLatest
                // For example, data 0 gives isSaved true and isPrivate false; data 1 gives isSaved
                // false and isPrivate true.
                val isSaved = (result.data as Int) == 0
                // copy changes only isPrivate; a null currentFile stays null.
                activity.currentFile = activity.currentFile?.copy(isPrivate = !isSaved)

                if (isSaved) {
                    // The snackbar is anchored to bottomLayout, so it appears above that bar
                    // rather than over it.
                    Snackbar.make(
                        activity.binding.root,
                        activity.getString(R.string.string_save_success),
                        Snackbar.LENGTH_SHORT
                    ).setAnchorView(activity.binding.bottomLayout)
                        .setAction(activity.getString(R.string.string_view), ClickHandler(PreviewAction(activity, 5), 25))
                        .show()
                } else {
                    Toast.makeText(activity, activity.getString(R.string.string_saved), Toast.LENGTH_SHORT).show()
                }
            }
            is ErrorResult2 -> {
                // Any error result shows the same long toast, and the error itself is not logged
                // here.
                Toast.makeText(activity, activity.getString(R.string.string_extract_error), Toast.LENGTH_LONG).show()
            }
            else -> {}
        }
    }
}
