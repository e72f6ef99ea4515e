/*
 * One click listener class covers four cases, and type decides how the three untyped constructor
 * values are cast and what a click does. Types 0 and 2, and any type above 2, share a pattern. In
 * selection mode the entry is toggled in the adapter's selection list, the row's checkbox and mask
 * are updated in place, and the new count is reported; otherwise a click callback runs. Type 1
 * forwards a menu item's root view and an entry id to the adapter's listener. If the values don't
 * fit the type, the casts throw ClassCastException.
 */
package app.locker2

import android.view.View
import album.ui.AlbumAdapter
import album.ui.AlbumItemHolder as AlbumBucketViewHolder
import album.ui.AlbumGroupHolder as AlbumGroupViewHolder
import binding.MenuItemBinding as BottomMenuItemBinding
import app.editor.ui.BottomMenuAdapter
import app.model2.AlbumBucket
import app.model2.AlbumGroup
import app.model2.MediaEntry
import app.model2.PrivateBucket

class SelectionClickListener(
    holder: Any,
    item: Any,
    viewHolder: Any,
    val type: Int
) : View.OnClickListener {

    /**
     * The meaning of holder, item and viewHolder depends on type; see each branch's casts.
     */
    val holder: Any = holder
    val item: Any = item
    val viewHolder: Any = viewHolder

    override fun onClick(view: View?) {
        when (type) {
            // Type 0 comes from BucketAdapter: holder is the bucket, item the adapter, and
            // viewHolder the card's ThumbnailViewHolder.
            0 -> {
                val bucket = this.holder as PrivateBucket
                val bucketType = bucket.bucketType
                val adapter = this.item as BucketAdapter
                when (bucketType) {
                    // Only bucket types 0 and 1 can be selected, which keeps checkedItems limited
                    // to selectable buckets.
                    0, 1 -> {
                        if (adapter.multiSelect) {
                            if (adapter.checkedItems.contains(bucket)) {
                                adapter.checkedItems.remove(bucket)
                            } else {
                                adapter.checkedItems.add(bucket)
                            }
                            val vh = this.viewHolder as ThumbnailViewHolder
                            // The views are updated directly instead of rebinding, matching what
                            // onBindViewHolder restores later.
                            vh.binding.checkbox.isChecked = adapter.checkedItems.contains(bucket)
                            vh.binding.checkboxOverlay.visibility =
                                (if (adapter.checkedItems.contains(bucket)) 0 else 8)

                            adapter.onSelectionChanged(adapter.checkedItems.size)
                        } else {
                            adapter.onItemClick(bucket.bucketName)
                        }
                    }

                    // Bucket types 2 and 3 ignore selection mode and run their own callback; other
                    // types do nothing.
                    2 -> adapter.onRemove()
                    3 -> adapter.onStart()
                    else -> {
                    }
                }
            }

            1 -> {
                // Type 1: holder is the menu adapter, item the row binding, and viewHolder the
                // media entry.
                val listenerWrapper = this.holder as BottomMenuAdapter
                val item = this.item as BottomMenuItemBinding
                val viewHolder = this.viewHolder as MediaEntry
                // Passes the item's root view together with the entry's id.
                (listenerWrapper.listener as (Any?, Any?) -> Unit).invoke(item.root, viewHolder.id)
            }

            // Type 2 toggles an AlbumBucket in the album adapter's selectedItems during
            // selectMode; otherwise it opens the album.
            2 -> {
                val adapter = this.holder as AlbumAdapter
                val album = this.item as AlbumBucket
                if (adapter.selectMode) {
                    if (adapter.selectedItems.contains(album)) {
                        adapter.selectedItems.remove(album)
                    } else {
                        adapter.selectedItems.add(album)
                    }
                    val vh = this.viewHolder as AlbumBucketViewHolder
                    vh.binding.checkBox.isChecked = adapter.selectedItems.contains(album)
                    vh.binding.selectedMask.visibility =
                        (if (adapter.selectedItems.contains(album)) 0 else 8)

                    (adapter.onSelectionCountChanged as (Int) -> Unit).invoke(adapter.selectedItems.size)
                } else {
                    adapter.onAlbumClick(album)
                }
            }

            else -> {
                // Every type other than 0, 1 and 2 lands here and treats item as an AlbumGroup,
                // toggling it or opening the folder.
                val adapter = this.holder as AlbumAdapter
                val group = this.item as AlbumGroup
                if (adapter.selectMode) {
                    if (adapter.selectedItems.contains(group)) {
                        adapter.selectedItems.remove(group)
                    } else {
                        adapter.selectedItems.add(group)
                    }
                    val vh = this.viewHolder as AlbumGroupViewHolder
                    vh.binding.checkBox.isChecked = adapter.selectedItems.contains(group)
                    vh.binding.selectedMask.visibility =
                        (if (adapter.selectedItems.contains(group)) 0 else 8)

                    (adapter.onSelectionCountChanged as (Int) -> Unit).invoke(adapter.selectedItems.size)
                } else {
                    adapter.onFolderClick(group)
                }
            }
        }
    }
}
