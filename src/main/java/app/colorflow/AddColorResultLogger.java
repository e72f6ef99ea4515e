/*
 * A Kotlin suspend lambda taking one value that writes an addRecommendColor success line with that
 * value to Logger; create copies the value into a fresh instance, invoke runs that instance at
 * once, and invokeSuspend does the logging.
 */
package app.colorflow;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.logging.Logger;

import kotlin.ResultKt;

public final class AddColorResultLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Arity 2 is the argument count this lambda declares through Function2.
        AddColorResultLogger logger = new AddColorResultLogger(2, continuation);
        logger.value = value;
        return logger;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        AddColorResultLogger logger = (AddColorResultLogger) create(value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        logger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when result holds a failure; the Unit that invoke passes goes straight through.
        ResultKt.throwOnFailure(result);
        Logger.log("addRecommendColor success: " + value);
        return Unit.INSTANCE;
    }

    public AddColorResultLogger(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
