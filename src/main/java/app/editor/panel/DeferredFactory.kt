/*
 * Provides TextStyleFragment's deferred work. The kind-0 adapter is given a kind-1 factory of its
 * own, so invoking that later opens the picker.
 */
package app.editor.panel

import app.dialog.ColorPickerFragment
import app.editor.adapter.ColorStripAdapter
import app.slideshow.ui.ActionDispatcher

/**
 * [TextStyleFragment] 的延迟工厂：kind 0 创建颜色适配器，其他 kind 弹出取色对话框。
 */
class DeferredFactory(
    private val owner: TextStyleFragment,
    private val kind: Int,
) : () -> Any {

    /**
     * The picker starts from the listener's current text color, or white when there is no listener
     * or no text info.
     */
    override fun invoke(): Any = when (kind) {
        0 -> ColorStripAdapter(owner.requireContext(), ActionDispatcher(owner, 6), DeferredFactory(owner, 1))
        else -> ColorPickerFragment.newInstance(owner.listener?.getTextInfo()?.textColor ?: android.graphics.Color.WHITE).show(owner.childFragmentManager, "")
    }
}
