package app.gallery.delete

private suspend fun PhotosFragment.observeLoadingState() {
        // Values are ignored; the call suspends until the flow completes.
        mediaViewModel.loadingState.collect { }
    }
