/*
 * Feeds every locker bucket flow value, in order, to a LockerBucketCollector bound to the
 * activity.
 */
package app.locker.ui

import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity

/**
 * 媒体采集
 */
internal suspend fun galleryFlowCollector(binding: LockerGalleryActivity) {
    binding.lockerViewModel.bucketFlow.collect(LockerBucketCollector(binding))
}
