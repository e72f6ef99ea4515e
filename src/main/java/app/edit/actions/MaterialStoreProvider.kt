/*
 * Returns the material management activity's ViewModel store for id 0, and its default creation
 * extras for any other id.
 */
package app.edit.actions

import com.brivinor.photoeditor.ui.edit.MaterialManagementActivity

class MaterialStoreProvider(private val activity: MaterialManagementActivity, private val id: Int) : () -> Any {
    override fun invoke(): Any {
        return when (id) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
