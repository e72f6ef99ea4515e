/*
 * Static wrappers around android.os.CancellationSignal: one creates a new signal, the other calls
 * cancel on a given one.
 */
package app.auth;

import android.os.CancellationSignal;

public abstract class CancellationHelper {

    @androidx.annotation.NonNull
    public static CancellationSignal createSignal() {
        return new CancellationSignal();
    }

    public static void cancel(@androidx.annotation.NonNull CancellationSignal cancellationSignal) {
        cancellationSignal.cancel();
    }
}
