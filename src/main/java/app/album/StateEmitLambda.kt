/*
 * Emits Unit on the album view model's events, which makes bucketFlow reload.
 */
package app.album

class StateEmitLambda(private val viewModel: AlbumViewModel) {
    suspend operator fun invoke() {
        viewModel.events.emit(Unit)
    }
}
