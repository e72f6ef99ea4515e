/*
 * Shared singleton options object whose equality and hash rest on constant values.
 */
package app.signin;

import g1.z_2;

import java.util.Arrays;

public final class EmptyOptions implements e1.b {
    public static final EmptyOptions INSTANCE = new EmptyOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EmptyOptions)) {
            return false;
        }
        // Anything that is not an EmptyOptions is unequal. For another instance, the result comes
        // from five checks on null pairs.
        return z_2.l(null, null) && z_2.l(null, null) && z_2.l(null, null) && z_2.l(null, null) && z_2.l(null, null);
    }

    @Override
    public final int hashCode() {
        // Always hashes the same nine values, four FALSE and five null, so every instance gives
        // one and the same hash.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
