package app.album.coroutines;

import java.util.List;

/**
 * Stores the emitted album list on the fragment; nothing is redrawn here.
 */
public final class FragmentListCollector extends V4.i_2
        implements d5.p_2 {
    public Object event;
    public final AlbumListFragment fragment;

    public FragmentListCollector(AlbumListFragment fragment2, T4.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment2;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 continuation) {
        FragmentListCollector listCollector = new FragmentListCollector(fragment, continuation);
        listCollector.event = obj;
        return listCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FragmentListCollector) create((List) obj, (T4.c_2) obj2)).invokeSuspend(P4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = U4.a_2.COROUTINE_SUSPENDED;
        U5.b.s(obj);
        FragmentListCollector listCollector = this;
        List list = (List) listCollector.event;
        AlbumListFragment albumFragment = listCollector.fragment;
        // The list is kept by reference, not copied; a null emission sets albums to null.
        albumFragment.albums = list;
        return P4.n_2.a;
    }
}
