package ui.gif

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.viewbinding.ViewBinding

/**
 * Bottom-sheet base of the GIF quality dialog: the binding lives with the view; setupViews and
 * observeState run once the view exists, configureWindow and resizeToScreen once the dialog
 * shows.
 */
abstract class DelegateLambda<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : BottomSheetDialogFragment() {

    private var _binding: VB? = null
    val binding: VB get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeState()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { configureWindow(it) }
        view?.let { resizeToScreen(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    open fun configureWindow(window: Window) {}

    abstract fun setupViews()

    open fun observeState() {}

    open fun resizeToScreen(view: View) {}
}
