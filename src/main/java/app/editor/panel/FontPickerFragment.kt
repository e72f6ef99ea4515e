package app.editor.panel

import app.data.MosaicData
import app.editor.adapter.MosaicMenuAdapter
import app.main.BaseFragment
import app.model.MosaicType
import com.brivinor.photoeditor.databinding.FragmentMosaicMenuBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FontPickerFragment : BaseFragment<FragmentMosaicMenuBinding>(MosaicMenuBindingInflater) {
    val adapter by lazy { MosaicMenuAdapter(mosaic = false, this::onItemSelected) }
    var listener: FontPickerListener? = null

    override fun setupViews() {
        binding.list.adapter = adapter
        // Without an argument the tab is 4. Tab 4 starts with nothing selected.
        val tabId = arguments?.getInt(MosaicType::class.java.simpleName) ?: 4
        val context = context ?: return
        launchWithViewLifecycle {
            // Loading runs on IO; the results are applied in the view-lifecycle scope.
            val items = withContext(Dispatchers.IO) { MosaicListLoader(context, tabId) }
            // Other tabs preselect the first item. first() throws on an empty list.
            val selectedItemId = if (tabId != 4) items.first().mosaicId else null
            adapter.items.clear()
            adapter.items.addAll(items)
            adapter.selectedIndex = adapter.items.indexOfFirst { it.mosaicId == selectedItemId }
            // Notifies the listener of the preselected item, so it is applied without a tap.
            if (adapter.selectedIndex != -1) adapter.listener(adapter.items[adapter.selectedIndex])
            adapter.notifyDataSetChanged()
        }
    }

    private fun onItemSelected(item: MosaicData) {
        listener?.onFontSelected(item)
    }
}
