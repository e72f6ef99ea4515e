/*
 * Keeps the preview pager in step with the media view model's search results. An error or an empty
 * list closes the activity. Otherwise the adapter's items are replaced with the new list. The
 * current page is then chosen from pendingUri if that is set, or else from currentFile.
 */
package app.preview2

import android.widget.Toast
import app.model2.ErrorResult2
import app.model2.FileEntry
import app.model2.SuccessResult2
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun collectPhotoList(activity: PhotoPreviewActivity) {
    activity.mediaViewModel.searchResults.collectLatest { result ->
        when (result) {
            is ErrorResult2 -> {
                result.error.printStackTrace()
                Toast.makeText(activity, activity.getString(R.string.string_load_error), Toast.LENGTH_LONG).show()
                // A load failure closes the preview instead of showing an empty pager.
                activity.finish()
            }
            is SuccessResult2<*> -> {
                val files = result.data as List<FileEntry>
                if (files.isEmpty()) {
                    // An empty list closes the activity, for example after its last photo is
                    // deleted.
                    activity.finish()
                } else {
                    val adapter = activity.pagerAdapter
                    // The list is replaced in place, so the adapter keeps the same items instance
                    // before notifyDataSetChanged redraws every page.
                    adapter.items.clear()
                    adapter.items.addAll(files)
                    adapter.notifyDataSetChanged()

                    val newPosition: Int
                    if (activity.pendingUri != null) {
                        // indexOfFirst gives -1 when no entry matches. For example, if pendingUri
                        // matches the second of three entries, newPosition is 1 and currentFile
                        // becomes files[1]; pendingUri is not cleared here.
                        newPosition = files.indexOfFirst { it.uri == activity.pendingUri }
                        if (newPosition != -1) activity.currentFile = files[newPosition]
                    } else {
                        // indexOf compares with equals, so a refreshed entry whose fields changed
                        // gives -1 and falls through to the URI match below.
                        newPosition = files.indexOf(activity.currentFile)
                    }

                    if (newPosition != -1) {
                        // The page is not moved while a fake drag is in progress, so that gesture
                        // is not disturbed.
                        if (!activity.binding.viewPager.isFakeDragging) {
                            activity.binding.viewPager.setCurrentItem(newPosition, false)
                        }
                    } else {
                        // When no position was found, fall back to matching by URI so that
                        // currentFile points at the fresh entry. The pager moves to the page it
                        // is on.
                        activity.currentFile?.let { old ->
                            files.find { it.uri == old.uri }?.let { activity.currentFile = it; activity.binding.viewPager.setCurrentItem(files.indexOf(it), false) }
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
