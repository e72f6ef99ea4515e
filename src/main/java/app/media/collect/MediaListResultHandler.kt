/*
 * Applies an AlbumEvent to the media list screen. Only SuccessResult2 is handled: its data
 * replaces the adapter's items, and then the empty state, floating button, refresh control and
 * toolbar subtitle are updated to match. All other event types are ignored.
 */
package app.media.collect

import android.view.View
import app.model2.AlbumEvent
import app.model2.FileEntry
import app.model2.SuccessResult2
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.list.MediaListActivity

internal suspend fun MediaListActivity.result(item: AlbumEvent) {
    when (item) {
        is SuccessResult2<*> -> {
            val adapter = mediaAdapter
            val list = item.data as List<FileEntry>
            val items = adapter.items
            items.clear()
            items.addAll(list)
            // Uses a full refresh because the whole list was replaced.
            adapter.notifyDataSetChanged()
            // Pull-to-refresh stays off while the list is empty or items are being selected.
            binding.refreshLayout.isEnabled = list.isNotEmpty() && !selectionMode
            if (list.isEmpty()) {
                binding.fabButton.hide()
                // Takes the multi-select action out of the toolbar menu while the list is empty.
                binding.toolbar.menu.removeItem(R.id.action_multi_select)
                binding.emptyLayout.visibility = View.VISIBLE
                // mediaType 4, 6 and 7 each have their own message, and every other type gets the
                // default one.
                binding.emptyText.text = when (mediaType) {
                    4 -> getString(2131951949)
                    6 -> getString(2131951950)
                    7 -> getString(2131951951)
                    else -> getString(2131951948)
                }
                binding.emptyButton.visibility = if (mediaType == 6) View.VISIBLE else View.GONE
            } else {
                binding.emptyLayout.visibility = View.GONE
                // Only mediaType 6 shows the floating button here. For other types, the button
                // keeps whatever visibility it already had.
                if (mediaType == 6) {
                    binding.fabButton.show()
                }
            }
            // Stops the refresh spinner whether or not the list is empty.
            binding.refreshLayout.isRefreshing = false
            // Counts above one use the first format string, and 0 or 1 use the second. Both get
            // the count as the argument, so 3 items select 2131952025 and 1 item selects
            // 2131952023.
            binding.toolbar.subtitle = if (list.size > 1) {
                getString(2131952025, list.size)
            } else {
                getString(2131952023, list.size)
            }
        }
        else -> Unit
    }
}
