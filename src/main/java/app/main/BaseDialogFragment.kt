/*
 * Provides a smaller base for plain dialog fragments. The constructor's binding factory inflates
 * the view, the binding is kept until onDestroyView, and onViewCreated hands off to the subclass's
 * setupViews. Unlike the bottom-sheet base, it applies no window styling and no insets handling.
 */
package app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/** `DialogFragment`统一基类，封装 binding 生命周期和窗口初始化。 */
abstract class BaseDialogFragment<VB : ViewBinding>(
    private val block: (
        LayoutInflater,
        ViewGroup?,
        Boolean,
    ) -> VB?,
) : DialogFragment() {
    @JvmField
    var binding: VB? = null

    private var resumed = false
    var viewDestroyed = false

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? =
        block(inflater, container, false)
            .also {
                binding = it
                viewDestroyed = false
            }?.root

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so the fragment object does not keep the destroyed view hierarchy
        // alive after it outlives its view.
        binding = null
        viewDestroyed = true
    }

    final override fun onResume() {
        super.onResume()
        if (!resumed) {
            resumed = true
        }
    }

    final override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated view is set up again through its new
        // binding.
        setupViews()
    }

    protected abstract fun setupViews()
}
