/*
 * Routes each delete event from the bucket view model to deleteRequestHandler, which requests
 * confirmation or reports failure.
 */
package app.locker.ui

import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * 加载“删除事件”监听
 */
internal suspend fun galleryLoadObserver(binding: LockerGalleryActivity) {
    binding.bucketViewModel.deleteFlow.collectLatest {
        deleteRequestHandler(binding, it)
    }
}
