/*
 * Coroutine body of arity 3 that takes a flow collector, a Throwable and a continuation, and
 * publishes the throwable to a SearchViewModel's mutableState as an ErrorResult2. The final label
 * field picks one of three variants when the object is constructed. invoke builds a fresh instance
 * carrying the matching variant and the throwable, then runs invokeSuspend at once with Unit. Only
 * variant 0 also prints the stack trace; variants 1 and 2 just publish the error.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowCollector;
import app.model2.ErrorResult2;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

public final class ErrorEmitContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Set by the constructor and never changed afterwards. invoke maps 0 to 0, 1 to 1 and any
     * other value to 2, and invokeSuspend treats any value other than 0 or 1 the same way as 2.
     */
    public final int label;
    public final SearchViewModel owner;
    /**
     * invoke assigns this on the new instance before invokeSuspend reads it; the constructor does
     * not set it.
     */
    public Throwable error;

    public ErrorEmitContinuation(SearchViewModel owner, Continuation continuation, int label) {
        super(3, continuation);
        this.label = label;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.label;
        // The collector is cast but not used in any branch.
        FlowCollector flowCollector = (FlowCollector) obj;
        Throwable throwable = (Throwable) obj2;
        Continuation continuation = (Continuation) obj3;
        switch (i) {
            case 0:
                ErrorEmitContinuation errorEmitContinuation = new ErrorEmitContinuation(owner, continuation, 0);
                errorEmitContinuation.error = throwable;
                Unit unit2 = Unit.INSTANCE;
                // Runs the body synchronously; there is no suspension point, so the state is
                // updated before invoke returns Unit.
                errorEmitContinuation.invokeSuspend(unit2);
                return unit2;
            case 1:
                ErrorEmitContinuation errorEmitContinuation2 = new ErrorEmitContinuation(owner, continuation, 1);
                Throwable throwable1 = (Throwable) obj2;
                errorEmitContinuation2.error = throwable1;
                Unit unit3 = Unit.INSTANCE;
                errorEmitContinuation2.invokeSuspend(unit3);
                return unit3;
            default:
                ErrorEmitContinuation errorEmitContinuation3 = new ErrorEmitContinuation(owner, continuation, 2);
                Throwable throwable2 = (Throwable) obj2;
                errorEmitContinuation3.error = throwable2;
                Unit unit4 = Unit.INSTANCE;
                errorEmitContinuation3.invokeSuspend(unit4);
                return unit4;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SearchViewModel viewModel;
        ErrorResult2 errorResult2;
        Unit unit = Unit.INSTANCE;
        viewModel = owner;
        switch (this.label) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Throwable th = error;
                // Only variant 0 prints the stack trace, and it does so before publishing the
                // error state.
                th.printStackTrace();
                ErrorResult2 errorResult2a = new ErrorResult2(th, 0);
                MutableStateFlow stateFlow = viewModel.mutableState;
                stateFlow.setValue(errorResult2a);
                return unit;
            case 1:
                CoroutineSingletons coroutineSingletons1 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Throwable throwable = error;
                MutableStateFlow mutableState = viewModel.mutableState;
                errorResult2 = new ErrorResult2(throwable, 0);
                mutableState.setValue(errorResult2);
                return unit;
            case 2:
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Throwable throwable1 = error;
                errorResult2 = new ErrorResult2(throwable1, 0);
                MutableStateFlow mutableState1 = viewModel.mutableState;
                mutableState1.setValue(errorResult2);
                return unit;
        }
    }
}
