/*
 * Produces a lambda that picks the ViewModel factory: the lazy owner's default factory when it has
 * one, else this fragment's own default factory.
 */
package app.gallery.delete

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

private fun PhotosFragment.viewModelProviderFactory(
    ownerLazy: Lazy<ViewModelStoreOwner>
): () -> ViewModelProvider.Factory =
{
            val owner = ownerLazy.value
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }
