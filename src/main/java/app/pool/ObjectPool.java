package app.pool;

import app.storage.MmkvStore;

/**
 * Hands out the shared {@link MmkvStore}; its callers ask for it under several names, all of
 * which give the one store.
 */
public final class ObjectPool {

    public final int capacity;

    public ObjectPool(int capacity) {
        this.capacity = capacity;
    }

    public MmkvStore getInstance() {
        return MmkvStore.getInstance();
    }

    public MmkvStore getOrCreate() {
        return MmkvStore.getInstance();
    }

    public MmkvStore settings() {
        return MmkvStore.getInstance();
    }

    public MmkvStore preferences() {
        return MmkvStore.getInstance();
    }

    public MmkvStore store() {
        return MmkvStore.getInstance();
    }
}
