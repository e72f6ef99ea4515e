/*
 * Static wrapper passing an authenticator mask straight to the platform
 * BiometricManager.canAuthenticate overload, which exists only from API level 30.
 */
package app.auth;

import android.hardware.biometrics.BiometricManager;

public abstract class BiometricHelper {

    public static int canAuthenticate(@androidx.annotation.NonNull BiometricManager biometricManager,
            int allowedAuthenticators) {
        return biometricManager.canAuthenticate(allowedAuthenticators);
    }
}
