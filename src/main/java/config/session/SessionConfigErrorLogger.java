/*
 * Coroutine block that takes a message about a failed remote-config fetch and writes it to the
 * Android error log under the tag SessionConfigFetcher. create() builds a fresh instance holding
 * the message, and invoke() runs it at once without suspending and returns Unit.
 */
package config.session;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import util.MathUtils;

public final class SessionConfigErrorLogger extends SuspendLambda implements Function2 {
    public Object errorMessage;

    /**
     * The first argument is the arity given to SuspendLambda; create() always uses 2, matching
     * Function2.
     */
    public SessionConfigErrorLogger(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SessionConfigErrorLogger logger = new SessionConfigErrorLogger(2, continuation);
        logger.errorMessage = value;
        return logger;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object completion) {
        // The value must be a String or null, or the cast throws. A null message is logged as the
        // text "null" after the prefix.
        SessionConfigErrorLogger logger = (SessionConfigErrorLogger) create((String) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        logger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MathUtils.throwOnFailure(result);
        StringBuilder sb = new StringBuilder("Error failing to fetch the remote configs: ");
        Object message = this.errorMessage;
        sb.append((String) message);
        // Logs at error level; for a message of "timeout", the line reads "Error failing to fetch
        // the remote configs: timeout".
        Log.e("SessionConfigFetcher", sb.toString());
        return Unit.INSTANCE;
    }
}
