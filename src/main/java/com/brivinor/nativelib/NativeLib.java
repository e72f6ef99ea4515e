/*
 * Loads the nativelib library once, at class initialization and before any use of INSTANCE, and
 * exposes two native Bitmap queries through it.
 */
package com.brivinor.nativelib;

import android.graphics.Bitmap;
import android.graphics.Path;

public final class NativeLib {
    public static final NativeLib INSTANCE = new NativeLib();

    static {
        System.loadLibrary("nativelib");
    }

    public final native Path getBitmapOutlinePath(Bitmap bitmap);

    public final native boolean hasAlpha(Bitmap bitmap);
}
