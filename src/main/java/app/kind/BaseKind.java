package app.kind;

/** Common base of {@link NumberKind} and {@link LongKind}. */
public abstract class BaseKind extends U5.b {

    /**
     * Subclasses pass their id straight through to the parent constructor.
     */
    public BaseKind(int id) {
        super(id);
    }
}
