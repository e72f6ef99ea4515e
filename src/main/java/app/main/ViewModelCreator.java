package app.main;

import album.AlbumViewModel;

import app.media3.AppDataStores;
import app.media3.MediaRepository;

/**
 * Assisted factory for AlbumViewModel. The int comes from the caller, while the repository and
 * data stores come from the singleton mediaRepository and appDataStores providers.
 */
public final class ViewModelCreator {
    public final ServiceProvider singletonComponent;

    public ViewModelCreator(ServiceProvider serviceProvider) {
        this.singletonComponent = serviceProvider;
    }

    public final AlbumViewModel create(int i) {
        return new AlbumViewModel((MediaRepository) this.singletonComponent.module.mediaRepository.get(), (AppDataStores) this.singletonComponent.module.appDataStores.get(), i);
    }
}
