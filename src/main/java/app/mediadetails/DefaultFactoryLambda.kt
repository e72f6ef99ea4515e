package app.mediadetails

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Supplies the owner's default factory for the FolderPickerSheet view model, falling back to the fragment's
class DefaultFactoryLambda(
    private val fragment: FolderPickerSheet,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val defaultViewModelOwner = owner.value
        (defaultViewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory?.let { return it }
        // This fallback covers owners that do not expose a default factory.
        return fragment.defaultViewModelProviderFactory
    }
}
