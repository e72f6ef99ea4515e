package app.main;

import app.flow.FeedViewModel;

import app.media3.MediaRepository;

/**
 * Assisted factory for FeedViewModel; the caller passes the int, and the repository comes from
 * the singleton mediaRepository provider.
 */
public final class ModelCreator {
    public final ServiceProvider singletonComponent;

    public ModelCreator(ServiceProvider serviceProvider) {
        this.singletonComponent = serviceProvider;
    }

    public final FeedViewModel create(int i) {
        return new FeedViewModel((MediaRepository) this.singletonComponent.module.mediaRepository.get(), i);
    }
}
