/*
 * A supplier for SelectMediasActivity: kind 1 returns its default creation extras, while kind 0
 * and every other kind return its ViewModelStore.
 */
package app.media.collect

import com.brivinor.photoeditor.ui.list.SelectMediasActivity

internal class SelectMediasStoreProvider(private val activity: SelectMediasActivity, private val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> activity.viewModelStore
        1 -> activity.defaultViewModelCreationExtras
        else -> activity.viewModelStore
    }
}
