/*
 * Serves as a three-argument callback either for shadow offset sliders or for taps on file entries
 * in two adapters. The secondary constructors fill the generic fields differently. The shadow form
 * sets mode 0 and stores kind in index, the Ref in first and the controller in second. The list
 * form stores the adapter in first and the entry in second, and passes its mode on. Every path
 * returns Unit.
 */
package app.editor3

import androidx.recyclerview.widget.RecyclerView
import app.gallery.adapter.BucketChipAdapter
import app.model2.FileEntry
import app.parcel.ShadowInfo
import entrylist.FileEntryAdapter
import kotlin.jvm.internal.Ref

/**
 * One class serves two callback shapes. first and second hold constructor-specific objects that
 * mode decides how to cast.
 */
class SelectionHandler constructor(
    val mode: Int,
    val index: Int,
    val first: Any?,
    val second: Any?
) : Function3<Any?, Any?, Any?, Any?> {

    // 阴影偏移回调
    constructor(kind: Int, owner: AttributePanelController, valueRef: Ref.ObjectRef<Any?>) :
        this(0, kind, valueRef, owner)

    // 列表项点击回调
    constructor(adapter: RecyclerView.Adapter<*>, position: Int, entry: FileEntry, mode: Int) :
        this(mode, position, adapter, entry)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // A list handler built with mode 0 would enter the shadow branch and fail its casts. Mode
        // 1 expects a BucketChipAdapter and any other mode a FileEntryAdapter.
        when (mode) {
            0 -> {
                val offset = p1 as Float
                val horizontal = p2 as Boolean
                val finish = p3 as Boolean
                val ref = first as Ref.ObjectRef<Any?>
                val owner = second as AttributePanelController
                when (index) {
                    0 -> {
                        // p2 picks the axis: true replaces horizontalOffset and false replaces
                        // verticalOffset. Index 0 updates the image shadow, 1 the text shadow, and
                        // other values nothing.
                        val shadow = if (horizontal) {
                            (ref.element as ShadowInfo).copy(horizontalOffset = offset)
                        } else {
                            (ref.element as ShadowInfo).copy(verticalOffset = offset)
                        }
                        ref.element = shadow
                        owner.binding.imageEditorView.updateBackgroundShadow(shadow, finish)
                    }
                    1 -> {
                        val shadow = if (horizontal) {
                            (ref.element as ShadowInfo).copy(horizontalOffset = offset)
                        } else {
                            (ref.element as ShadowInfo).copy(verticalOffset = offset)
                        }
                        ref.element = shadow
                        owner.binding.imageEditorView.updateTextShadow(shadow, finish)
                    }
                }
                return Unit
            }
            1 -> {
                val openItem = p3 as Boolean
                val adapter = first as BucketChipAdapter
                // Only p3 is read in the list branches. True opens the item at its position; false
                // toggles its selection and redraws that one row.
                if (openItem) {
                    adapter.itemClickListener.invoke(index)
                } else {
                    adapter.toggleSelection(second as FileEntry, index)
                    adapter.notifyItemChanged(index)
                }
                return Unit
            }
            else -> {
                val openItem = p3 as Boolean
                val adapter = first as FileEntryAdapter
                if (openItem) {
                    adapter.onItemClick.invoke(index)
                } else {
                    adapter.toggleSelection(second as FileEntry, index)
                    adapter.notifyItemChanged(index)
                }
                return Unit
            }
        }
    }
}
