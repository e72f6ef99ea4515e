/*
 * Hands a ViewModel lookup the activity's default factory, reading the property on each invoke
 * rather than once.
 */
package app.gif

import com.brivinor.photoeditor.ui.gif.MakeGifActivity

// 返回 activity 的默认 ViewModel 工厂
class MakeGifFactoryProvider(private val activity: MakeGifActivity) : ()-> Any {
    override fun invoke(): Any {
        return this.activity.defaultViewModelProviderFactory
    }
}
