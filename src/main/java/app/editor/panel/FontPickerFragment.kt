/*
 * Loads MosaicData items off the main thread for the tab named in the arguments, fills the list
 * adapter with them, preselects one item on most tabs and sends it through the adapter's
 * dispatcher before redrawing.
 */
package app.editor.panel

import app.model2.MosaicMenuInfo as MosaicData
import app.editor.adapter.MosaicMenuAdapter
import app.editor.views.EditorMarker
import app.main.BaseFragment
import app.slideshow.ui.ActionDispatcher
import app.model.MosaicType
import com.brivinor.photoeditor.databinding.FragmentMosaicMenuBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FontPickerFragment : BaseFragment<FragmentMosaicMenuBinding>(MosaicMenuBindingInflater) {
    /**
     * Held as a Lazy rather than delegated, so every use goes through adapter.value, which creates
     * the adapter on first access.
     */
    val adapter = lazy { MosaicMenuAdapter(ActionDispatcher(this, 3)) }
    var listener: EditorMarker? = null

    override fun setupViews() {
        binding!!.list.adapter = adapter.value
        // Bundle.getInt gives 0 for a missing key, so the default 4 applies only when arguments is
        // null.
        val tabId = arguments?.getInt(MosaicType::class.java.simpleName) ?: 4
        val context = context ?: return
        launchWithViewLifecycle {
            val items = withContext(Dispatchers.IO) { MosaicListLoader(context, tabId, null).invoke(this, null) as List<MosaicData> }
            // Tab 4 gets no preselected item; other tabs select the first loaded item, and first()
            // needs that list to be non-empty.
            val selectedItemId = if (tabId != 4) items.first().id else null
            adapter.value.items.clear()
            adapter.value.items.addAll(items)
            adapter.value.selectedIndex = adapter.value.items.indexOfFirst { it.id == selectedItemId }
            // With no matching id the index stays -1 and nothing is dispatched.
            if (adapter.value.selectedIndex != -1) onItemSelected(adapter.value.items[adapter.value.selectedIndex])
            adapter.value.notifyDataSetChanged()
        }
    }

    private fun onItemSelected(item: MosaicData) {
        adapter.value.dispatcher(item)
    }
}
