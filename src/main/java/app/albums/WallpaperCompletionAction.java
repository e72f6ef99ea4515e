package app.albums;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * onCompletion block of the set-wallpaper flow (arity 3: collector, cause, continuation). The
 * result itself reaches the screen through AlbumsSetItem, so completion has nothing left to do.
 */
public final class WallpaperCompletionAction extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public WallpaperCompletionAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object collector, Object cause, Object continuation) {
        return new WallpaperCompletionAction(3, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }
}
