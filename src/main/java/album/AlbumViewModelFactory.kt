package album

import dagger.assisted.AssistedFactory

/** Assisted factory of [AlbumViewModel]; app.main.ViewModelCreator is the hand-held implementation. */
@AssistedFactory
interface AlbumViewModelFactory {
    fun create(displayMode: Int): AlbumViewModel
}
