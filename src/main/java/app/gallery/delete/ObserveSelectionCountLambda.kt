package app.gallery.delete

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PhotosFragment.observeSelectionCount() {
        // collectLatest cancels handling of an earlier move result once a newer one arrives.
        operationViewModel.selections.collectLatest(ExportErrorCoroutine(this, null) as suspend (Any) -> Unit)
    }
