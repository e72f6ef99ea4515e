/*
 * Static wrappers for platform calls. b reads a Messenger extra from an Intent with the
 * class-checked getParcelableExtra overload, and d, e and f each register the given callback on a
 * back dispatcher.
 */
package com.google.android.material.motion;

import android.content.Intent;
import android.os.Messenger;
import android.window.OnBackInvokedDispatcher;

public abstract class a_2 {
    public static Object b(Intent intent) {
        // Returns null when the extra is absent or is not a Messenger.
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static void d(OnBackInvokedDispatcher onBackInvokedDispatcher, b backCallback) {
        // Priority 0 is OnBackInvokedDispatcher.PRIORITY_DEFAULT.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, backCallback);
    }

    public static void e(OnBackInvokedDispatcher onBackInvokedDispatcher, b backCallback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, backCallback);
    }

    public static void f(OnBackInvokedDispatcher onBackInvokedDispatcher, b backCallback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, backCallback);
    }
}
