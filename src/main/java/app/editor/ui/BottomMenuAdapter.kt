/*
 * Drives a row of bottom-menu entries held as MediaEntry objects. Each entry is bound into a
 * MenuItemBinding from the shared inflater, sized to an equal share of the screen width, tinted
 * and given a click listener. Width and tint come lazily from LazyValueSupplier, which reads this
 * adapter's context and items2. Callers later change entries through setAllSelected,
 * setSixthItemChecked and updateFirstItem, which mutate entries and notify the affected rows.
 */
package app.editor.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewbinding.ViewBinding as ItemBinding
import binding.MenuItemBinding
import app.locker2.SelectionClickListener
import app.model2.AlbumGroup
import app.model2.AlbumItem
import app.model2.MediaEntry
import app.ui.binding.BindingAdapter

class BottomMenuAdapter(
    val context: Context, val items2: ArrayList<MediaEntry>,
    val listener: (AlbumItem, Boolean) -> Unit
) : BindingAdapter(BottomNavigateMenuInflater.INFLATOR) {
    /**
     * Starts true, so a first setAllSelected(true) returns without touching any row.
     */
    @set:JvmName("assignAllSelected")
    var allSelected: Boolean = true

    /**
     * Screen width divided by items2.size, computed once on first use, so a later change in list
     * size does not resize rows.
     */
    val startMarginValue: Lazy<Any> =
        lazy(LazyValueSupplier(this, 0))
    val defaultItem: MediaEntry
    val tintList: Lazy<Any> =
        lazy(LazyValueSupplier(this, 1))

    val alternateItem: MediaEntry

    val endMarginValue: Lazy<Any> =
        lazy(LazyValueSupplier(this, 3))

    init {
        lazy(LazyValueSupplier(this, 2))
        // Both entries are single shared instances; updateFirstItem mutates their enabled flag and
        // reuses them at position 0.
        defaultItem =
            MediaEntry(
                context.getString(2131951770),
                2131230971,
                8
            )
        alternateItem =
            MediaEntry(
                context.getString(2131952314),
                2131231121,
                7
            )
        setItems(items2)
    }

    override fun bind(binding: ItemBinding, data: Any, position: Int) {
        val h0 = binding as MenuItemBinding
        val m = data as MediaEntry
        val root = h0.root

        val layoutParams = root.layoutParams
        // With a 1080 px screen and 4 entries, each row is 270 px wide.
        layoutParams.width = (startMarginValue.value as Number).toInt()
        root.layoutParams = layoutParams

        h0.label.text = m.title
        root.isEnabled = m.enabled
        h0.label.isEnabled = m.enabled
        h0.icon.visibility = if (m.checked) View.VISIBLE else View.GONE

        val drawable = AppCompatResources.getDrawable(h0.label.context, m.iconRes)
        drawable?.let {

            // mutate() keeps the tint from changing the drawable state shared with other users of
            // the same resource.
            val drawableObj = DrawableCompat.wrap(drawable.mutate())
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size.
            drawableObj?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            DrawableCompat.setTintList(drawableObj, tintList.value as ColorStateList?)
            h0.label.setCompoundDrawables(null, drawableObj, null, null)
        }
        root.setOnClickListener(
            SelectionClickListener(
                this,
                h0,
                m,
                1
            )
        )
    }

    fun setAllSelected(select: Boolean) {
        if (select == allSelected) return

        this.allSelected = select

        // Every entry gets the same enabled flag, and each row is notified separately.
        items2.let {
            for ((index, value) in it.withIndex()) {
                (value as MediaEntry).enabled = select
                notifyItemChanged(index)
            }
        }
    }

    fun setSixthItemChecked(checked: Boolean) {
        // Nothing changes when no entry has id 6.
        val targetIndex = items2.indexOfFirst {
            (it as MediaEntry).id == 6
        }
        if (targetIndex != -1) {
            val current = items2[targetIndex] as MediaEntry
            current!!.checked = checked
            notifyItemChanged(targetIndex)
        }
    }

    fun updateFirstItem(uris: ArrayList<AlbumItem>, areAllItemsSelected: Boolean) {
        val isEmptyOrContainsNonGroup = uris.isEmpty() || uris.any { it !is AlbumGroup }
        val itemList = items
        // Position 0 takes alternateItem only when uris is non-empty and every element is an
        // AlbumGroup; an empty list or any other element selects defaultItem. Either way, the
        // entry's enabled flag follows areAllItemsSelected.
        if (uris.isNotEmpty() && !isEmptyOrContainsNonGroup) {
            (itemList!!).let {

                val item = alternateItem
                item.enabled = areAllItemsSelected
                it.set(0, item)
            }
        } else {
            (itemList!!).let {
                val item = defaultItem
                item.enabled = areAllItemsSelected
                it[0] = item
            }
        }
        notifyItemChanged(0)
    }

}
