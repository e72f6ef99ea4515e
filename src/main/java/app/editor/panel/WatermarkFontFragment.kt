/*
 * Font picker panel for watermarks. On view setup it attaches the font adapter and loads fonts in
 * a coroutine tied to the view lifecycle. updateVisibility switches between the list and a
 * progress layout.
 */
package app.editor.panel

import android.view.View
import app.binding.FragmentWatermarkFontBinding
import app.editor.adapter.FontAdapter
import callback.EditorCallback
import app.main.BaseFragment
import app.slideshow.ui.ActionDispatcher
import app.overlay.WatermarkInfo

/** 水印字体面板。 */
class WatermarkFontFragment : BaseFragment<FragmentWatermarkFontBinding>(
    WatermarkFontBindingInflater
) {

    /**
     * Built on first use, so requireContext needs the fragment to be attached by then.
     */
    private val fontAdapterLazy = lazy { FontAdapter(requireContext(), ActionDispatcher(this, 7)) }

    val fontAdapter: FontAdapter
        get() = fontAdapterLazy.value as FontAdapter

    var controller: EditorCallback? = null

    override fun setupViews() {
        binding!!.fontList.adapter = fontAdapter
        launchWithViewLifecycle { fetchList() }
    }

    fun updateVisibility(info: WatermarkInfo?, loading: Boolean) {
        // watermarkMode 1 hides the list just as loading does. A null info is not mode 1, so the
        // list shows with no font selected.
        if (loading || info?.watermarkMode == 1) {
            binding!!.fontList.visibility = View.GONE
            binding!!.progressLayout.visibility = View.VISIBLE
        } else {
            binding!!.fontList.visibility = View.VISIBLE
            binding!!.progressLayout.visibility = View.GONE
            fontAdapter.updateSelection(info?.fontInfo)
        }
    }
}
