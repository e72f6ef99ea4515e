/*
 * Immutable holder pairing an authentication result type code with its possibly null CryptoObject.
 */
package app.auth;

import app.core.CryptoObject;

public final class AuthResult {
    public final int type;
    public final CryptoObject cryptoObject;

    public AuthResult(@androidx.annotation.Nullable CryptoObject cryptoObject,
            int type) {
        this.cryptoObject = cryptoObject;
        this.type = type;
    }
}
