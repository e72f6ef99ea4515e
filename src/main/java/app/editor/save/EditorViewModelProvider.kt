/*
 * Function0 counterpart of EditorCallbacks, also switched on an index. With 0 it returns creation
 * extras carrying a Hilt creation callback that builds the GradientViewModel. With 1 it builds a
 * BackgroundColorDelegate wired to three callbacks. With any other value it asks the palette's
 * activity to launch the media picker.
 */
package app.editor.save

import androidx.lifecycle.ViewModel
import app.adapter.BackgroundColorDelegate
import app.main.SingletonProviderHolder
import dagger.hilt.android.lifecycle.withCreationCallback

/**
 * 颜色选择页面的回调
 * 根据索引提供ViewModel创建参数、颜色代理或切换模式
 */
class EditorViewModelProvider(
    private val fragment: ColorPickerFragment,
    private val index: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                val callbacks = EditorCallbacks(fragment, 0)
                fragment.defaultViewModelCreationExtras.withCreationCallback(
                    callbacks as (SingletonProviderHolder) -> ViewModel
                )
            }
            1 -> {
                // The delegate's first callback is this class with index 2, so invoking it opens
                // the media picker.
                val colorPickerInit = EditorViewModelProvider(fragment, 2)
                val changeCallback = EditorCallbacks(fragment, 1)
                val changeColor = EditorCallbacks(fragment, 2)
                BackgroundColorDelegate(colorPickerInit, changeCallback, changeColor)
            }
            else -> {
                fragment.palette?.activity?.launchMediaPicker(2)
                Unit
            }
        }
    }
}
