package di.provider;

import B2.Lazy;

/** A provider that always returns the same instance from its {@code get}. */
public final class InstanceFactory<T> implements TypedProvider<T>, Lazy {
    public final T instance;

    public InstanceFactory(T instance) {
        this.instance = instance;
    }

    /**
     * Rejects null up front, so a factory made by create never returns null from get.
     */
    public static <T> InstanceFactory<T> create(T instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new InstanceFactory<>(instance);
    }

    @Override
    public final T get() {
        return instance;
    }
}
