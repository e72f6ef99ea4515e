/*
 * Holds one static value, created once when the class is first loaded.
 */
package app.signin;

import com.google.android.gms.common.api.Scope;

public abstract class SignInScopes {
    public static final i1.b scopes;

    static {
        i1.b bVar = new i1.b(2);
        new Scope(1, "profile");
        new Scope(1, "email");
        scopes = bVar;
    }
}
