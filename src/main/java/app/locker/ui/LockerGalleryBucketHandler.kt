/*
 * Reacts to album list events, with the mode fixed at construction choosing what happens. Mode 0
 * opens a bucket's media list by name, mode 1 enters selection mode for a position, and every
 * other mode saves a new bucket order. Each mode casts its argument, so a value of another type
 * throws ClassCastException.
 */
package app.locker.ui

import androidx.lifecycle.viewModelScope
import app.editor.menu.DeferredAdapterRefresh
import app.model2.PrivateBucket
import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Bucket click handler for LockerGalleryActivity
 * Captures both the activity and a mode for sharing patterns
 */
class LockerGalleryBucketHandler(
    private val activity: LockerGalleryActivity,
    private val mode: Int
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                val bucketName = p1 as String
                activity.openMediaList(title = bucketName, isSelectAll = false)
            }
            1 -> {
                val position = p1 as Int
                activity.toggleSelectionMode()
                // Disables the add button while selecting, and posts the adapter refresh so it
                // runs on a later turn of the main thread rather than inside this callback.
                activity.binding.addFab.isEnabled = false
                activity.binding.recyclerView.post(
                    DeferredAdapterRefresh(activity, position, 2)
                )
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val privateBuckets = p1 as List<PrivateBucket>
                val viewModel = activity.lockerViewModel
                val repository = viewModel.appRepository
                // Collected only for its side effect: the save runs on the IO dispatcher, errors
                // are printed instead of rethrown, and the job is cancelled with the view model
                // scope.
                repository.savePrivateBucketSort(privateBuckets)
                    .flowOn(Dispatchers.IO)
                    .catch { it.printStackTrace() }
                    .onEach { }
                    .launchIn(viewModel.viewModelScope)
            }
        }
        return Unit
    }
}
