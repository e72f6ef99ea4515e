/*
 * Acts as the error handler for several flow catch blocks, chosen by caseIndex: indices 0 to 4
 * plus a default branch. invoke builds a fresh instance for the same branch, stores the caught
 * throwable in error and runs invokeSuspend at once, then returns Unit. Every branch prints the
 * stack trace. Branches 2 and 3 also send a message naming the failed operation to
 * app.logging.Logger. No branch suspends, so the COROUTINE_SUSPENDED constant is never returned.
 */
package app.album3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/** Flow catch block that prints the caught error and, for some indices, also logs it. */
public final class ErrorLoggingSuspend extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Filled by invoke on the new instance just before invokeSuspend reads it; on the instance
     * invoke is called on it stays null.
     */
    public Throwable error;
    /**
     * Selects the branch in both methods. A value outside 0 to 4, for example 7, takes the default
     * branch in invoke, which creates the copy with index 5, so invokeSuspend also runs its
     * default branch.
     */
    public final int caseIndex;

    /**
     * arity goes to SuspendLambda; invoke always builds copies with arity 3, one each for
     * collector, cause and continuation.
     */
    public ErrorLoggingSuspend(int arity, int caseIndex, Continuation continuation) {
        super(arity, continuation);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object collector, Object cause, Object continuation) {
        switch (caseIndex) {
            case 0: {
                // A new instance per call gives every caught error its own error field, so
                // handlers running at the same time do not overwrite each other.
                ErrorLoggingSuspend errorLoggingSuspend = new ErrorLoggingSuspend(3, caseIndex, (Continuation) continuation);
                errorLoggingSuspend.error = (Throwable) cause;
                Unit unit = Unit.INSTANCE;
                // invokeSuspend runs synchronously here; its return value is not used and Unit is
                // returned directly.
                errorLoggingSuspend.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                ErrorLoggingSuspend errorLoggingSuspend = new ErrorLoggingSuspend(3, caseIndex, (Continuation) continuation);
                errorLoggingSuspend.error = (Throwable) cause;
                Unit unit = Unit.INSTANCE;
                errorLoggingSuspend.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                ErrorLoggingSuspend errorLoggingSuspend = new ErrorLoggingSuspend(3, caseIndex, (Continuation) continuation);
                errorLoggingSuspend.error = (Throwable) cause;
                Unit unit = Unit.INSTANCE;
                errorLoggingSuspend.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                ErrorLoggingSuspend errorLoggingSuspend = new ErrorLoggingSuspend(3, caseIndex, (Continuation) continuation);
                errorLoggingSuspend.error = (Throwable) cause;
                Unit unit = Unit.INSTANCE;
                errorLoggingSuspend.invokeSuspend(unit);
                return unit;
            }
            case 4: {
                ErrorLoggingSuspend errorLoggingSuspend = new ErrorLoggingSuspend(3, caseIndex, (Continuation) continuation);
                errorLoggingSuspend.error = (Throwable) cause;
                Unit unit = Unit.INSTANCE;
                errorLoggingSuspend.invokeSuspend(unit);
                return unit;
            }
            default: {
                // Index 5 is hard-coded rather than copying caseIndex; because 5 is outside 0 to
                // 4, the copy still lands in invokeSuspend's default branch.
                ErrorLoggingSuspend errorLoggingSuspend = new ErrorLoggingSuspend(3, 5, (Continuation) continuation);
                errorLoggingSuspend.error = (Throwable) cause;
                Unit unit = Unit.INSTANCE;
                errorLoggingSuspend.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (caseIndex) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows only when obj is a failed Result; invoke always passes
                // Unit, so execution continues.
                kotlin.ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                return Unit.INSTANCE;
            }
            case 2: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                // The throwable is printed and then appended to a fixed prefix, so the log line
                // reads the prefix followed by the throwable's toString.
                Throwable throwable = this.error;
                throwable.printStackTrace();
                app.logging.Logger.log("deletePrivateMediasQuietly error: " + throwable);
                return Unit.INSTANCE;
            }
            case 3: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                Throwable throwable = this.error;
                throwable.printStackTrace();
                // Same pattern as branch 2 with a different prefix, so log entries from the two
                // operations can be told apart.
                app.logging.Logger.log("updateAlbumGroupSort error: " + throwable);
                return Unit.INSTANCE;
            }
            case 4: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                this.error.printStackTrace();
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                // Reached for index 5 and any other index outside 0 to 4; it only prints and
                // returns Unit.
                this.error.printStackTrace();
                return Unit.INSTANCE;
            }
        }
    }
}
