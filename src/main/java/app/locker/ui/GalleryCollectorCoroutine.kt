/*
 * Binds each album flow value's adapter to the activity, cancelling a still-running bind when a
 * newer value arrives.
 */
package app.locker.ui

import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * 加密相册界面相册采集代码
 */
internal suspend fun galleryCollectorCoroutine(binding: LockerGalleryActivity) {
    binding.lockerViewModel.albumFlow.collectLatest { viewModel ->
        viewModel.albumAdapter.bindViewHolder(binding)
    }
}
