package app.gallery.delete

private suspend fun PhotosFragment.observeErrorState() {
        // Values are ignored; the call suspends until the flow completes.
        mediaViewModel.errorState.collect { }
    }
