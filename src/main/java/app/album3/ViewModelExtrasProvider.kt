/*
 * Supplies view-model creation extras. It uses the producer's result when that is non-null.
 * Otherwise it resolves the lazy owner and takes its default extras, or Empty if the owner has no
 * default factory. The lazy owner is touched only in that fallback.
 */
package app.album3

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtrasProvider(
  val producer: AlbumFragmentProvider,
  val lazyOwner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
  /**
   * A non-null result that is not CreationExtras fails the cast with ClassCastException.
   */
  override fun invoke(): CreationExtras = ((producer() as CreationExtras?) ?: lazyOwner.value.let { viewModelStoreOwner ->
    if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
      viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
      CreationExtras.Empty
    }
  })
}
