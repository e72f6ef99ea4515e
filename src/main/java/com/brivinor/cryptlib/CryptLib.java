package com.brivinor.cryptlib;

public final class CryptLib {
    public static final CryptLib INSTANCE = new CryptLib();

    static {
        // Loaded once, when the class initializes. A missing library makes class loading fail with
        // UnsatisfiedLinkError.
        System.loadLibrary("cryptlib");
    }

    public final native String getDecryptedString(int i);

    // Falls back to an empty string when the native lookup yields nothing.
    public final String decryptString(int i) {
        String decryptedString = getDecryptedString(i);
        return decryptedString == null ? "" : decryptedString;
    }
}
