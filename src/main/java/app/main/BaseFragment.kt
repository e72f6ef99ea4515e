/*
 * Provides the base for the app's main container fragments. The binding comes from getBlock(),
 * which subclasses may override to swap the constructor's factory, and it is held only while the
 * view exists. onViewCreated runs setupViews, registers an attach listener on the child fragment
 * manager, then calls onViewCreatedHook. Coroutine helpers launch either once or restarted each
 * time the view reaches STARTED, and showConfirmDialog builds a two-button Material alert.
 */
package app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.editor.AttachListener
import com.brivinor.photoeditor.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

/** 应用主容器`Fragment`公共基类，统一管理`binding`和生命周期辅助方法。 */
abstract class BaseFragment<VB : ViewBinding>(
    private val block: (
        LayoutInflater,
        ViewGroup?,
        Boolean,
    ) -> VB?,
) : Fragment() {
    @JvmField
    var binding: VB? = null

    /**
     * A plain in-memory field that is not saved to the Bundle. A fragment instance recreated by
     * the system therefore runs onResumeFirst again.
     */
    private var resumed = false

    /** 只在本 Fragment 首次 onResume 时调用的钩子。 */
    protected open fun onResumeFirst() {}

    /** 在 onViewCreated 末尾调用的钩子。 */
    protected open fun onViewCreatedHook() {}
    var viewDestroyed = false

    /**
     * onCreateView reads the factory through this method each time, so an override decides which
     * layout is inflated.
     */
    open fun getBlock(): (LayoutInflater, ViewGroup?, Boolean) -> VB? = block

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? =
        getBlock()(inflater, container, false)
            .also {
                binding = it
                viewDestroyed = false
            }?.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        viewDestroyed = true
    }

    override fun onResume() {
        super.onResume()
        // 只在首次 onResume 时触发
        if (!resumed) {
            onResumeFirst()
            resumed = true
        }
    }

    final override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        // Registered before onViewCreatedHook runs, so child fragments attached during the hook
        // are reported to onChildFragmentAttached.
        childFragmentManager.addFragmentOnAttachListener(AttachListener(this, 7))
        onViewCreatedHook()
    }

    open fun onChildFragmentAttached(fragment: Fragment) {
    }

    protected abstract fun setupViews()

    /**
     * Every condition must hold. A fragment that is detached, or still attached but being removed,
     * counts as not alive even if binding is set.
     */
    fun isViewAlive(): Boolean = binding != null && !viewDestroyed && isAdded && !isRemoving && !isDetached && view != null

    fun launchWithViewLifecycle(block: suspend () -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch { block() }
    }

    protected fun launchWithRepeatBlock(block: suspend () -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the view drops below STARTED and relaunched from the
            // beginning on each return. The outer launch ends when the view lifecycle is
            // destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { block() }
        }
    }

    protected fun showConfirmDialog(
        titleRes: Int,
        messageRes: Int,
        positiveRes: Int,
        onPositive: () -> Unit,
        onNegative: () -> Unit,
    ) {
        // Only the title, message and positive label come from the caller. The negative button
        // always uses the shared cancel string.
        MaterialAlertDialogBuilder(requireContext()).setTitle(titleRes).setMessage(messageRes)
            .setPositiveButton(positiveRes, DialogActionListener(onPositive, 0))
            .setNegativeButton(R.string.action_cancel, DialogActionListener(onNegative, 1))
            .show()
    }
}
