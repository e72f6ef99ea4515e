package app.storage;

import com.tencent.mmkv.MMKV;

import app.pool.ObjectPool;

/** Holder of the shared {@link MMKV} instance. */
public final class MmkvStore {

    /**
     * Volatile, so a value written by one thread is seen by readers on other threads.
     */
    public static volatile MmkvStore instance;
    public MMKV kv;

    /**
     * A single pool, built when the class initialises and shared by every caller.
     */
    public static final ObjectPool sharedPool = new ObjectPool(5);
}
