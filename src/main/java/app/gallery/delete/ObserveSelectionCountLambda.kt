package app.gallery.delete

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PhotosFragment.observeSelectionCount() {
        // collectLatest cancels handling of an earlier count once a newer count arrives.
        operationViewModel.selections.collectLatest { count ->
        }
    }
