/*
 * Provides a generic base for bottom-sheet dialogs. The view binding is built by the factory
 * passed to the constructor and is held only between onCreateView and onDestroyView.
 * onCreateDialog styles the dialog window and registers a show listener before the sheet appears.
 * onViewCreated then runs setupViews, then onViewReady, and installs a window-insets listener
 * last. Subclasses call isViewAlive before touching binding after asynchronous work, while
 * launchWithViewLifecycle ties coroutines to the view lifecycle so they are cancelled when the
 * view is destroyed.
 */
package app.main

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.dialog.ConfirmDeleteDialogFragment
import app.export.TabConfigurator
import app.ui.PreferencesStoreHolder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

/** `BottomSheetDialogFragment`统一基类，封装 binding 生命周期和底部弹窗的窗口设置。 */
abstract class BaseBottomSheetFragment<VB : ViewBinding>(
    private val block: (
        LayoutInflater,
        ViewGroup?,
        Boolean,
    ) -> VB?,
) : BottomSheetDialogFragment() {
    @JvmField
    var binding: VB? = null

    private var resumed = false
    var viewDestroyed = false

    var minHeight: Int = 0
    /**
     * Subtracted from the window height in getScreenHeight. At 0, the full height is returned.
     */
    var topInset: Int = 0
    var maxHeight: Int = 0
    var peekHeight: Int = 0

    /**
     * attachToParent is always false because the fragment manager attaches the returned root
     * itself. A null binding yields a null view.
     */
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

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window can be null, and then no styling is applied.
        dialog.window?.let(::applyWindowStyle)
        dialog.setOnShowListener(BottomSheetShowListener(this))
        return dialog
    }

    protected open fun applyWindowStyle(window: Window) {
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        val isAboveThreshold = shouldAdjustWindow()
        // Dark navigation-bar icons are requested only outside night mode, so they stay readable
        // on a light bar.
        insetsController.isAppearanceLightNavigationBars = !PreferencesStoreHolder.isNightMode(requireContext())
        // FLAG_LAYOUT_NO_LIMITS
        if (isAboveThreshold) {
            // The same value is passed as flag and mask, so only bit 9 is set and all other window
            // flags stay unchanged.
            window.setFlags(1 shl 9, 1 shl 9)
        } else {
            window.clearFlags((1 shl 9))
        }
    }

    /**
     * 是否给窗口设置 FLAG_LAYOUT_NO_LIMITS；ConfirmDeleteDialogFragment 返回 false。
     */
    protected open fun shouldAdjustWindow(): Boolean = this !is ConfirmDeleteDialogFragment

    /** 按系统栏底部 inset 设置 view 的底部 padding。 */
    open fun applyInsetsPadding(
        view: View,
        insets: Insets,
    ) {
        val bottomInset = insets.bottom
        // Only the bottom padding is replaced, and the other three sides are kept. A zero inset
        // removes any bottom padding.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomInset)
    }

    override fun onDestroyView() {
        super.onDestroyView()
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
        setupViews()
        onViewReady()
        // The listener is installed only after subclass setup in setupViews and onViewReady has
        // run.
        ViewCompat.setOnApplyWindowInsetsListener(view, TabConfigurator(this, 12))
    }

    protected open fun onViewReady() {}

    protected abstract fun setupViews()

    open fun onViewAttached(view: View) {
    }

    /**
     * All six checks must pass. For example, a fragment that is being removed but still has its
     * view returns false.
     */
    fun isViewAlive(): Boolean = binding != null && !viewDestroyed && isAdded && !isRemoving && !isDetached && view != null

    fun launchWithViewLifecycle(block: suspend () -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch { block() }
    }

    open fun getScreenHeight(): Int {
        val screenWidth: Int =
            if (Build.VERSION.SDK_INT >= 30) {
                // On API 30 and above, the height comes from the activity window bounds. Older
                // versions read the real display metrics, which include the system bars.
                requireActivity().windowManager.currentWindowMetrics.bounds.height()
            } else {
                val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val defaultDisplay = windowManager.defaultDisplay
                val screenMetrics = DisplayMetrics()
                defaultDisplay.getRealMetrics(screenMetrics)
                screenMetrics.heightPixels
            }
        // For example, a height of 2400 with topInset 96 returns 2304.
        return screenWidth - topInset
    }
}
