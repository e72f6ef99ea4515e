/*
 * One Function1 serves three callbacks, chosen by the t given at construction. With 0 it creates a
 * GradientViewModel; with 1 it applies the chosen colours and announces them; with any other value
 * it opens the size panel. EditorViewModelProvider builds each variant for a ColorPickerFragment.
 */
package app.editor.save

import app.colorflow.GradientViewModel
import app.event.ColorChosenEvent
import app.main.SingletonProviderHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory

/**
 * 颜色选择页面的回调函数
 * 根据索引创建ViewModel、应用颜色数组或更新面板
 */
class EditorCallbacks(
    private val f: ColorPickerFragment,
    private val t: Int,

    ) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        // p1 is cast separately in each branch, so passing the wrong type for the given t throws a
        // ClassCastException.
        return when (t) {
            0 -> {
                val singletonComponent =
                    (p1 as SingletonProviderHolder).singletonComponent
                return GradientViewModel(
                    f.colorType,
                    ApplicationContextModule_ProvideContextFactory.provideContext(
                        singletonComponent.module.applicationContextModule
                    )
                )
            }

            1 -> {
                val colorArray = p1 as IntArray
                // The safe calls skip the update when the palette or its binding is null, but the
                // event below is still posted.
                f.palette?.binding?.editorView?.applyColors(true, colorArray)
                LiveEventBus.get(ColorChosenEvent::class.java).post(ColorChosenEvent(f.colorType))
                Unit
            }

            else -> {
                val value = p1 as Int
                f.palette?.showSizePanel(value, 1)
                Unit
            }
        }
    }

}
