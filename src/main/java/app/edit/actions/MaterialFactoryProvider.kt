/*
 * Supplies the material management activity's default ViewModel factory each time it is invoked.
 */
package app.edit.actions

import androidx.lifecycle.ViewModelProvider
import com.brivinor.photoeditor.ui.edit.MaterialManagementActivity

class MaterialFactoryProvider(private val activity: MaterialManagementActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
