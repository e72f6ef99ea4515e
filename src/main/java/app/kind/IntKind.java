/*
 * Defines two shared IntKind constants, each constructed with id 1.
 */
package app.kind;

public final class IntKind extends U5.b {
    public static final IntKind zero = new IntKind(1);
    public static final IntKind one = new IntKind(1);

    public IntKind(int id) {
        super(id);
    }
}
