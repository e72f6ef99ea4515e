/*
 * Supplies deferred accessors for the host activity's ViewModel store and default creation extras,
 * and for this fragment as a store owner.
 */
package app.gallery.delete

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * requireActivity throws if the fragment is detached when this runs.
 */
private fun PhotosFragment.activityViewModelStore(): () -> ViewModelStore =
    { requireActivity().viewModelStore }

private fun PhotosFragment.activityCreationExtras(): () -> CreationExtras =
    { requireActivity().defaultViewModelCreationExtras }

private fun PhotosFragment.fragmentOwner(): () -> ViewModelStoreOwner =
    { this }
