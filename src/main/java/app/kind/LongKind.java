/*
 * Defines four shared LongKind constants through BaseKind, each constructed with id 1 and held in
 * a static final field.
 */
package app.kind;

public final class LongKind extends BaseKind {
    public static final LongKind red = new LongKind(1);
    public static final LongKind green = new LongKind(1);
    public static final LongKind blue = new LongKind(1);
    public static final LongKind black = new LongKind(1);

    public LongKind(int id) {
        super(id);
    }
}
