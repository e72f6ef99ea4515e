/*
 * Handles a Throwable on behalf of a MediaViewModel by resetting its searchQueryFlow to a fresh
 * AlbumStateEvent instead of reporting the error. Each instance has a stage fixed at construction.
 * invoke makes a copy with that stage and runs invokeSuspend on it at once. All three stages do
 * the same thing, and the Throwable is neither stored nor printed.
 */
package app.albums;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model2.AlbumStateEvent;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

public final class AlbumResetHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Chooses the branch in invoke and invokeSuspend; invoke maps any value other than 0 and 1
     * onto 2 for its copy.
     */
    public final int stage;
    public final MediaViewModel repository;

    public AlbumResetHandler(MediaViewModel mediaViewModel, Continuation continuation, int i) {
        // Arity 3 matches invoke's collector, throwable and continuation arguments.
        super(3, continuation);
        this.stage = i;
        this.repository = mediaViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.stage;
        FlowCollector flowCollector = (FlowCollector) obj;
        // The cast still runs, so a second argument that is not a Throwable fails here with
        // ClassCastException.
        Throwable th = (Throwable) obj2;
        Continuation continuation = (Continuation) obj3;
        switch (i) {
            case 0:
                AlbumResetHandler albumResetHandler = new AlbumResetHandler(this.repository, continuation, 0);
                Unit unit = Unit.INSTANCE;
                // Passing Unit lets throwOnFailure pass, so the reset is written before invoke
                // returns.
                albumResetHandler.invokeSuspend(unit);
                return unit;
            case 1:
                AlbumResetHandler albumResetHandler2 = new AlbumResetHandler(this.repository, continuation, 1);
                Unit unit2 = Unit.INSTANCE;
                albumResetHandler2.invokeSuspend(unit2);
                return unit2;
            default:
                AlbumResetHandler albumResetHandler3 = new AlbumResetHandler(this.repository, continuation, 2);
                Unit unit3 = Unit.INSTANCE;
                albumResetHandler3.invokeSuspend(unit3);
                return unit3;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        MediaViewModel mediaViewModel = this.repository;
        switch (this.stage) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Every stage builds its own AlbumStateEvent with no arguments and sets it in
                // place of the current state.
                AlbumStateEvent albumStateEvent = new AlbumStateEvent();
                mediaViewModel.searchQueryFlow.setValue(albumStateEvent);
                return unit;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                AlbumStateEvent albumStateEvent2 = new AlbumStateEvent();
                mediaViewModel.searchQueryFlow.setValue(albumStateEvent2);
                return unit;
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                AlbumStateEvent albumStateEvent3 = new AlbumStateEvent();
                mediaViewModel.searchQueryFlow.setValue(albumStateEvent3);
                return unit;
        }
    }
}
