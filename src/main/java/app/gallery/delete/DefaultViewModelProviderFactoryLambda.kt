/*
 * Defers reading the host activity's default ViewModel factory until the returned lambda runs.
 */
package app.gallery.delete

import androidx.lifecycle.ViewModelProvider

private fun PhotosFragment.activityViewModelProviderFactory(): () -> ViewModelProvider.Factory =
    { requireActivity().defaultViewModelProviderFactory }
