package app.gallery.delete

import kotlinx.coroutines.flow.collectLatest

private suspend fun PhotosFragment.observeSelectionCount() {
        // collectLatest cancels handling of an earlier count once a newer count arrives.
        operationViewModel.selectionCount.collectLatest { count ->
        }
    }
