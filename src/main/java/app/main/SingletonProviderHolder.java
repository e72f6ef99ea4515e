package app.main;

/**
 * Holds only the ServiceProvider reference and declares no methods of its own.
 */
public final class SingletonProviderHolder {
    public final ServiceProvider singletonComponent;

    public SingletonProviderHolder(ServiceProvider serviceProvider) {
        this.singletonComponent = serviceProvider;
    }
}
