package app.album3

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** The view model store of the owner that ownerLazy resolves to. */
class ViewModelStoreProvider(
    private val ownerLazy: Lazy<*>,
    private val kind: Int
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerLazy.value as ViewModelStoreOwner).viewModelStore
}
