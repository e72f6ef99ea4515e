/*
 * Returns the lazily resolved owner's default creation extras when it offers them, and empty
 * extras otherwise.
 */
package app.mediadetails

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

// Supplies the owner's default CreationExtras for the FolderPickerSheet view model
class DefaultExtrasLambda(private val owner: Lazy<ViewModelStoreOwner>) :
        Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The owner is resolved here, on the first call, and not when this object is built.
        val defaultViewModelOwner = owner.value
        return if (defaultViewModelOwner is HasDefaultViewModelProviderFactory) {
            defaultViewModelOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
