package app.gallery.delete;

import app.settings.SortType;

// Stores each emitted sort type on the fragment.
public final class ResultCollectorCoroutine extends V4.i_2 implements d5.p_2 {
    public final PhotosFragment fragment;
    public Object value;

    /**
     * create() builds a fresh instance for each emission and carries the emitted value in value.
     * invoke() runs it at once.
     */
    public ResultCollectorCoroutine(PhotosFragment photosFragment, T4.c_2 continuation) {
        super(2, continuation);
        fragment = photosFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResultCollectorCoroutine kotlin_continuation = (ResultCollectorCoroutine) create((SortType) obj, (T4.c_2) obj2);
        P4.n_2 unit = P4.n_2.a;
        kotlin_continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 kotlin_continuation) {
        ResultCollectorCoroutine kotlin_continuation2 = new ResultCollectorCoroutine(fragment, kotlin_continuation);
        kotlin_continuation2.value = obj;
        return kotlin_continuation2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        U4.a_2 coroutinesuspended = U4.a_2.COROUTINE_SUSPENDED;
        U5.b.s(obj);
        SortType sortType = (SortType) value;
        // Each emission overwrites sortType, so only the latest survives. A repeated value is
        // written again without any check.
        fragment.sortType = sortType;
        return P4.n_2.a;
    }
}
