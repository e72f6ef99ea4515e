/*
 * Stand-in for com.tencent.mmkv.MMKV (Tencent's memory-mapped key-value store). Its native library
 * (libmmkv.so) can't load on a desktop JVM, so this class keeps the members the app calls and hands
 * every value on to Android's SharedPreferences (file "mmkv.default").
 *
 * The app calls some members under their shrunk one-letter names (the constant key or default was
 * folded into them); they are kept here under those names and hand on to the named members:
 * a(key) = decodeBool(key, true), b(def, key) = decodeInt(key, def), c() = decodeString(language
 * key), e(int, key), f(long, key), g(key, double), h(key, float), i(key, Parcelable),
 * j(key, String), k(key, boolean), l(key, byte[]) = encode.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

public class MMKV {

    /** Loads a native library by name; the stand-in needs none, so it is never called. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    /** Key under which the settings screen stores the app language tag. */
    public static final String KEY_LANGUAGE = "key_app_language";

    private static Context appContext;
    private static MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context, LibLoader loader) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return prefs.edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, byte[] value) {
        return prefs.edit().putString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            return prefs.edit().remove(key).commit();
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return encode(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean containsKey(String key) {
        return prefs.contains(key);
    }

    public void removeValueForKey(String key) {
        prefs.edit().remove(key).commit();
    }

    // The shrunk names the app calls.

    /** A "new" flag reads true until the app clears it with encode(key, false). */
    public final boolean a(String key) {
        return decodeBool(key, true);
    }

    public final int b(int defaultValue, String key) {
        return decodeInt(key, defaultValue);
    }

    /** The stored app language tag, or null when none was chosen. */
    public final String c() {
        return decodeString(KEY_LANGUAGE, null);
    }

    public final boolean e(int value, String key) {
        return encode(key, value);
    }

    public final boolean f(long value, String key) {
        return encode(key, value);
    }

    public final boolean g(String key, double value) {
        return encode(key, value);
    }

    public final boolean h(String key, float value) {
        return encode(key, value);
    }

    public final boolean i(String key, Parcelable value) {
        return encode(key, value);
    }

    public final boolean j(String key, String value) {
        return encode(key, value);
    }

    public final boolean k(String key, boolean value) {
        return encode(key, value);
    }

    public final boolean l(String key, byte[] value) {
        return encode(key, value);
    }
}
