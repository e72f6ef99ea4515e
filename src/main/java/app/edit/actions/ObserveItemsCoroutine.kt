/*
 * Refills both adapters of the sticker panel from each success result on reloadFlow and ignores
 * every other result. Because collectLatest is used, a newer result cancels unfinished handling of
 * the previous one. When drawController is null, the result is dropped.
 */
package app.edit.actions

import app.model2.SuccessResult2 as SuccessResult
import com.brivinor.photoeditor.ui.edit.EditPhotoActivity
import kotlinx.coroutines.flow.collectLatest
import app.model2.StickerData

suspend fun observeItems(activity: EditPhotoActivity) {
  activity.viewModel.reloadFlow.collectLatest {
    when (it) {
      is SuccessResult<*> -> {
        val stickerPanel = activity.drawController
        if (stickerPanel != null) {
          // This cast is unchecked, so a wrong element type only fails later, when an element is
          // used.
          val stickerData = it.data as List<StickerData>
          val categoryAdapter = stickerPanel.stickerAdapter
          val categoryItems = categoryAdapter.items
          // Clearing before adding replaces the contents instead of appending, so repeated results
          // never duplicate entries.
          categoryItems.clear()
          categoryItems.addAll(stickerData)
          categoryAdapter.notifyDataSetChanged()
          // Select the first category once the data is shown.
          if (!stickerData.isEmpty()) {
            // The listener fires before the tab adapter below has been refilled, so it sees the
            // old tab items.
            categoryAdapter.listener(stickerData[0], 0)
          }
          val pageAdapter = stickerPanel.tabAdapter
          val pageItems = pageAdapter.items
          pageItems.clear()
          pageItems.addAll(stickerData)
          pageAdapter.notifyDataSetChanged()
        }
      }

      else -> {}
    }
  }
}
