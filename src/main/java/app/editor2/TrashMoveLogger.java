/*
 * Writes an info log line when it receives true and does nothing when it receives false. create
 * unboxes the Boolean into moved on a new instance with arity 2. invokeSuspend checks that flag
 * and returns Unit without suspending.
 */
package app.editor2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.logging.Logger;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TrashMoveLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Copied from the Boolean argument in create. Unboxing a null argument throws a
     * NullPointerException there.
     */
    public boolean moved;

    public TrashMoveLogger(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The arity is fixed at 2 here, whatever value was passed to the constructor of the
        // instance that create is called on.
        TrashMoveLogger trashMoveLogger = new TrashMoveLogger(2, continuation);
        trashMoveLogger.moved = ((Boolean) obj).booleanValue();
        return trashMoveLogger;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        TrashMoveLogger trashMoveLogger = (TrashMoveLogger) create((Boolean) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        trashMoveLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (this.moved) {
            Logger.info("Move media to trash success.");
        }
        return Unit.INSTANCE;
    }
}
