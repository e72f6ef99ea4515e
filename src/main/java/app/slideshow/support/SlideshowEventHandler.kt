/*
 * Reacts to two activity-level events of the slideshow screen: the media picker's result, which
 * becomes new slides at the head of the list, and toolbar menu clicks. The only state it holds is
 * the activity reference.
 */
package app.slideshow.support

import android.net.Uri
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.IntentCompat
import app.analytics.AnalyticsLogger
import app.model2.FileEntry
import app.slide.SlideItem
import ads.rewarded.RewardedInterstitialAdManager
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.slideshow.SlideshowActivity
import java.util.UUID

class SlideshowEventHandler(
    private val activity: SlideshowActivity
) : ActivityResultCallback<ActivityResult>, Toolbar.OnMenuItemClickListener {
    /**
     * 处理媒体资源选择结果。
     *
     * 从媒体选择器返回的数据中提取选中的媒体资源 Uri 列表，
     * 转换为幻灯片项目并添加到缩略图列表和选中集合中，
     * 然后触发图片处理流程并滚动到列表顶部。
     *
     * @param result 媒体选择器返回的结果，包含用户选择的媒体资源
     */
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        // A missing Intent or a missing key_selected_medias extra leaves everything unchanged.
        val extra = if (data != null) {
            IntentCompat.getParcelableArrayListExtra(
                data, "key_selected_medias", FileEntry::class.java
            )
        } else {
            null
        }
        if (extra != null) {
            val uris = ArrayList<Uri>(extra.size)
            extra.forEach {
                uris.add(it.uri)
            }
            val slideItems = ArrayList<SlideItem>(uris.size)
            uris.forEach {
                // Each new slide gets a random UUID as its id, which SlideshowCallback later uses
                // as the key when deleting it from the preview.
                slideItems.add(SlideItem(it, UUID.randomUUID().toString()))
            }
            activity.thumbnailAdapter.run {
                // New items go to index 0 of both the adapter list and selectedPhotos, so the two
                // keep the same order. Example: picking n1 and n2 with o1 present gives [n1, n2,
                // o1] and notifyItemRangeInserted(0, 2).
                items.addAll(0, slideItems)
                notifyItemRangeInserted(0, slideItems.size)
            }
            with(activity) {
                selectedPhotos.addAll(0, slideItems)
                // Only the new items are processed, with mode 2, unlike the full reprocess that
                // follows alignment or size changes.
                processPhotos(slideItems, 2)
                binding.thumbnailList.smoothScrollToPosition(0)
            }
        }
    }

    /**
     * 处理工具栏菜单项点击事件。
     *
     * 当前仅响应"导出"按钮（R.id.export），先上报分析事件 "slideshow_save"，
     * 再交由 RewardedInterstitialAdManager 处理。
     *
     * @param item 被点击的菜单项
     * @return true 表示事件已处理（仅 R.id.export 返回 true），否则返回 false
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return if (item.itemId != R.id.export) {
                false
            } else {
                AnalyticsLogger.getInstance().logEvent("slideshow_save", null)
                RewardedInterstitialAdManager.getInstance().showAd(activity)
                true
            }
    }
}
