/*
 * Handles emitted state for the media-pick screen. On a success result, it fills the picker
 * fragment's header adapter with the bucket list and loads the first bucket's media into the media
 * adapter.
 */
package app.media.collect

import app.model2.AlbumEvent
import app.model2.ErrorResult2
import app.model2.LoadingState
import app.model2.MediaBucketList
import app.model2.SuccessResult2
import com.brivinor.photoeditor.ui.list.MediaPickActivity
import kotlinx.coroutines.flow.FlowCollector

internal class BucketListCollector(private val activity: MediaPickActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is SuccessResult2<*> -> {
                // When the picker fragment is null, the success value is dropped without any
                // update.
                activity.pickerFragment?.let {
                    // This is an unchecked cast, so a success result whose data is not a list
                    // fails with ClassCastException.
                    val list = value.data as MutableList<MediaBucketList>
                    // 提交目录成员信息
                    it.headerAdapter.setItems(list)
                    // 将默认展示的第一个目录的媒体文件集合提交至适配器
                    val first = list.firstOrNull()
                    // An empty list, or a first bucket with no media list, leaves the media
                    // adapter's previous items in place.
                    first?.mediaList?.let { mediaList ->
                        it.mediaAdapter.run {
                            // The items are replaced in place and followed by a full dataset
                            // refresh, so every row rebinds.
                            items.clear()
                            items.addAll(mediaList as List<app.model2.FileEntry>)
                            notifyDataSetChanged()
                        }
                    }
                }
            }
            is ErrorResult2 -> {}
            is LoadingState -> {}
            else -> {}
        }
    }
}
