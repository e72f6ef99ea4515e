/*
 * Collects the media ViewModel's shared state with an empty handler, suspending until cancelled.
 */
package app.gallery.delete

internal suspend fun PhotosFragment.observeResultState() {
        mediaViewModel.sharedState.collect { }
    }
