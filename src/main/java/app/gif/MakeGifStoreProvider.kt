/*
 * Each invoke reads the activity property again; an instance built with 0 supplies the store, and
 * one built with any other code supplies the creation extras.
 */
package app.gif

import com.brivinor.photoeditor.ui.gif.MakeGifActivity

// 0: 返回 ViewModelStore；其他: 返回默认的 CreationExtras
class MakeGifStoreProvider(private val activity: MakeGifActivity, private val provide: Int) : ()-> Any {
    override fun invoke(): Any {
        return when (provide) {
            0 -> this.activity.viewModelStore
            else -> this.activity.defaultViewModelCreationExtras
        }
    }
}
