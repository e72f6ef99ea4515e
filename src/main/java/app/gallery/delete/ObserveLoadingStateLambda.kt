/*
 * Suspends collecting the media ViewModel's shared state, discarding each emitted value, until
 * cancelled.
 */
package app.gallery.delete

internal suspend fun PhotosFragment.observeLoadingState() {
        mediaViewModel.sharedState.collect { }
    }
