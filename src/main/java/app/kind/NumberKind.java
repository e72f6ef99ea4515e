/*
 * Defines seven shared NumberKind constants through BaseKind, each constructed with id 1 when the
 * class initialises. The constructor is public, so further instances can still be made elsewhere.
 */
package app.kind;

public final class NumberKind extends BaseKind {
    public static final NumberKind alpha   = new NumberKind(1);
    public static final NumberKind beta    = new NumberKind(1);
    public static final NumberKind gamma   = new NumberKind(1);
    public static final NumberKind delta   = new NumberKind(1);
    public static final NumberKind epsilon = new NumberKind(1);
    public static final NumberKind zeta    = new NumberKind(1);
    public static final NumberKind eta     = new NumberKind(1);

    public NumberKind(int id) {
        super(id);
    }
}
