/*
 * Shows a font list filled with items from ImageUtils.buildLanguageItems, built off the main
 * thread, and on each resume marks the font of the text being edited.
 */
package app.editor.panel

import app.editor.TextEditorPanel
import app.editor.adapter.FontAdapter
import app.main.BaseFragment
import app.slideshow.ui.ActionDispatcher
import app.async.ImageUtils
import com.brivinor.photoeditor.databinding.FragmentTextFontBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TextFontFragment : BaseFragment<FragmentTextFontBinding>(TextFontBindingInflater) {
    val fontAdapter by lazy { FontAdapter(requireContext(), ActionDispatcher(this, 5)) }
    var editorCallback: TextEditorPanel? = null

    override fun setupViews() {
        binding!!.list.adapter = fontAdapter
        launchWithViewLifecycle {
            // Built on Dispatchers.IO; setItems runs once withContext returns, back in the view
            // lifecycle coroutine.
            val languages = withContext(Dispatchers.IO) { ImageUtils.buildLanguageItems(requireContext(), include = true) }
            fontAdapter.setItems(languages)
        }
    }

    override fun onResume() {
        super.onResume()
        // Passes null when editorCallback or its text info is absent.
        fontAdapter.updateSelection(editorCallback?.getTextInfo()?.fontInfo)
    }
}
