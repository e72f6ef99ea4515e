package app.albums;

import java.util.List;

import P4.n_2;
import T4.c_2;
import U4.a_2;
import U5.b;
import V4.i_2;
import app.model2.SuccessResult2;
import d5.p_2;

/**
 * Publishes each received album list into MediaViewModel.searchQueryFlow as a SuccessResult2. The
 * list is passed on exactly as received, null included.
 */
public final class AlbumListPublisher extends i_2 implements p_2 {
    public Object items;
    public final MediaViewModel repository;

    public AlbumListPublisher(MediaViewModel mediaViewModel, c_2 continuation) {
        super(2, continuation);
        this.repository = mediaViewModel;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        AlbumListPublisher albumListPublisher = new AlbumListPublisher(this.repository, continuation);
        albumListPublisher.items = obj;
        return albumListPublisher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-List argument throws ClassCastException here, before searchQueryFlow is touched.
        AlbumListPublisher albumListPublisher = (AlbumListPublisher) create((List) obj, (c_2) obj2);
        n_2 unit = n_2.a;
        albumListPublisher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b.s(obj);
        // This write matches AlbumListEmitter, so both feed the same flow.
        this.repository.searchQueryFlow.j(null, new SuccessResult2((List) this.items, 0));
        return n_2.a;
    }
}
