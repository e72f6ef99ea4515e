package app.albums;

import P4.n_2;
import T4.c_2;
import U4.a_2;
import U5.b;
import V4.i_2;
import app.model2.AlbumStateEvent;
import d5.q_2;
import app.flow2.h_2;

/**
 * Replaces the search state with a new AlbumStateEvent. The Throwable and collector passed to
 * invoke are ignored, so the failure itself never affects the result.
 */
public final class AlbumResetHandler extends i_2 implements q_2 {
    public final int stage;
    public final MediaViewModel repository;

    public AlbumResetHandler(MediaViewModel mediaViewModel, c_2 continuation, int i) {
        super(3, continuation);
        this.stage = i;
        this.repository = mediaViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.stage;
        h_2 flowCollector = (h_2) obj;
        Throwable th = (Throwable) obj2;
        c_2 continuation = (c_2) obj3;
        // Stages 0 and 1 are kept and every other value becomes 2. Unlike AlbumErrorHandler, no
        // error is stored.
        switch (i) {
            case 0:
                AlbumResetHandler albumResetHandler = new AlbumResetHandler(this.repository, continuation, 0);
                n_2 unit = n_2.a;
                albumResetHandler.invokeSuspend(unit);
                return unit;
            case 1:
                AlbumResetHandler albumResetHandler2 = new AlbumResetHandler(this.repository, continuation, 1);
                n_2 unit2 = n_2.a;
                albumResetHandler2.invokeSuspend(unit2);
                return unit2;
            default:
                AlbumResetHandler albumResetHandler3 = new AlbumResetHandler(this.repository, continuation, 2);
                n_2 unit3 = n_2.a;
                albumResetHandler3.invokeSuspend(unit3);
                return unit3;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        n_2 unit = n_2.a;
        MediaViewModel mediaViewModel = this.repository;
        // All three branches are identical, so stage has no effect here. Any stage value produces
        // the same write.
        switch (this.stage) {
            case 0:
                a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
                b.s(obj);
                AlbumStateEvent albumStateEvent = new AlbumStateEvent();
                mediaViewModel.searchQueryFlow.j(null, albumStateEvent);
                return unit;
            case 1:
                a_2 coroutineSingletons2 = a_2.COROUTINE_SUSPENDED;
                b.s(obj);
                AlbumStateEvent albumStateEvent2 = new AlbumStateEvent();
                mediaViewModel.searchQueryFlow.j(null, albumStateEvent2);
                return unit;
            default:
                a_2 coroutineSingletons3 = a_2.COROUTINE_SUSPENDED;
                b.s(obj);
                AlbumStateEvent albumStateEvent3 = new AlbumStateEvent();
                mediaViewModel.searchQueryFlow.j(null, albumStateEvent3);
                return unit;
        }
    }
}
