/*
 * Collects the media ViewModel's shared state and ignores every value, suspending until cancelled.
 */
package app.gallery.delete

internal suspend fun PhotosFragment.observeErrorState() {
        mediaViewModel.sharedState.collect { }
    }
