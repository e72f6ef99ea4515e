package app.storage;

import com.tencent.mmkv.MMKV;

import app.pool.ObjectPool;

/** Holder of the shared {@link MMKV} instance. */
public final class MmkvStore {

    /** MMKV key of the app language tag ("zh-TW"; empty or missing: the system language). */
    public static final String KEY_APP_LANGUAGE = "key_app_language";

    /**
     * Volatile, so a value written by one thread is seen by readers on other threads. The one
     * store of the process: every caller reaches it, under whichever name it uses.
     */
    public static volatile MmkvStore instance = new MmkvStore();

    /** Set by AppInitializer once MMKV is initialised; null before that (or if it failed). */
    public MMKV kv;

    /**
     * A single pool, built when the class initialises and shared by every caller.
     */
    public static final ObjectPool sharedPool = new ObjectPool(5);

    public static MmkvStore getInstance() {
        return instance;
    }

    /** The same store; the settings screens read the language through it. */
    public MmkvStore languageStore() {
        return this;
    }

    /** {@code mmkv} and {@code kv} are one field. */
    public MMKV getMmkv() {
        return kv;
    }

    public void setMmkv(MMKV mmkv) {
        this.kv = mmkv;
    }
}
