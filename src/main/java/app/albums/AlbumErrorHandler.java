/*
 * Handles a Throwable on behalf of a MediaViewModel by turning it into an ErrorResult2 that the
 * view model then exposes. invoke takes three arguments: a FlowCollector, the Throwable and a
 * Continuation. Each instance carries a stage that is fixed at construction. invoke builds a fresh
 * instance with the same stage and the caught error, then runs invokeSuspend on it straight away,
 * and the stage decides where the result goes. Stage 1, stage 4 and the default branch also print
 * the stack trace first, and no branch suspends, so invoke returns Unit once the result is
 * written.
 */
package app.albums;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model2.ErrorResult2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

public final class AlbumErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Set by invoke on the fresh copy before invokeSuspend runs. The stages that print the trace
     * dereference it, so a copy left with a null error would throw NullPointerException there.
     */
    public Throwable error;
    /**
     * Chooses the branch in both invoke and invokeSuspend.
     */
    public final int stage;
    /**
     * The view model whose searchQueryFlow or sharingState receives the error result.
     */
    public final MediaViewModel repository;

    public AlbumErrorHandler(MediaViewModel mediaViewModel, Continuation continuation, int i) {
        // Arity 3 matches the three arguments that invoke unpacks: the collector, the throwable
        // and the continuation.
        super(3, continuation);
        this.stage = i;
        this.repository = mediaViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.stage;
        FlowCollector flowCollector = (FlowCollector) obj;
        Throwable th = (Throwable) obj2;
        Continuation continuation = (Continuation) obj3;
        // Each call builds its own copy and stores the error there, so this instance's error field
        // is never written by invoke.
        switch (i) {
            case 0:
                AlbumErrorHandler albumErrorHandler = new AlbumErrorHandler(this.repository, continuation, 0);
                albumErrorHandler.error = th;
                Unit unit = Unit.INSTANCE;
                // invokeSuspend gets Unit as its incoming result, so throwOnFailure passes and the
                // branch runs to completion before invoke returns.
                albumErrorHandler.invokeSuspend(unit);
                return unit;
            case 1:
                AlbumErrorHandler albumErrorHandler2 = new AlbumErrorHandler(this.repository, continuation, 1);
                albumErrorHandler2.error = th;
                Unit unit2 = Unit.INSTANCE;
                albumErrorHandler2.invokeSuspend(unit2);
                return unit2;
            case 2:
                AlbumErrorHandler albumErrorHandler3 = new AlbumErrorHandler(this.repository, continuation, 2);
                albumErrorHandler3.error = th;
                Unit unit3 = Unit.INSTANCE;
                albumErrorHandler3.invokeSuspend(unit3);
                return unit3;
            case 3:
                AlbumErrorHandler albumErrorHandler4 = new AlbumErrorHandler(this.repository, continuation, 3);
                albumErrorHandler4.error = th;
                Unit unit4 = Unit.INSTANCE;
                albumErrorHandler4.invokeSuspend(unit4);
                return unit4;
            case 4:
                AlbumErrorHandler albumErrorHandler5 = new AlbumErrorHandler(this.repository, continuation, 4);
                albumErrorHandler5.error = th;
                Unit unit5 = Unit.INSTANCE;
                albumErrorHandler5.invokeSuspend(unit5);
                return unit5;
            default:
                // Any stage other than 0 to 4 maps to 5 here; for example, stage 5 and stage 9
                // both yield a copy with stage 5, which invokeSuspend handles in its default
                // branch.
                AlbumErrorHandler albumErrorHandler6 = new AlbumErrorHandler(this.repository, continuation, 5);
                albumErrorHandler6.error = th;
                Unit unit6 = Unit.INSTANCE;
                albumErrorHandler6.invokeSuspend(unit6);
                return unit6;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        MediaViewModel mediaViewModel = this.repository;
        // stages 0-3 publish the error as state, stages 4 and above send it as a one-off event
        switch (this.stage) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows only when obj is a failed Result, and invoke always
                // passes Unit, so this line passes straight through.
                ResultKt.throwOnFailure(obj);
                Throwable th = this.error;
                ErrorResult2 errorResult2 = new ErrorResult2(th, 0);
                // setValue replaces whatever state searchQueryFlow held, such as an earlier
                // success or loading value, with the wrapped error.
                mediaViewModel.searchQueryFlow.setValue(errorResult2);
                return unit;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Throwable th2 = this.error;
                // Stage 1 differs from stages 0, 2 and 3 only in printing the trace before it
                // publishes.
                th2.printStackTrace();
                ErrorResult2 errorResult22 = new ErrorResult2(th2, 0);
                mediaViewModel.searchQueryFlow.setValue(errorResult22);
                return unit;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Throwable th3 = this.error;
                ErrorResult2 errorResult23 = new ErrorResult2(th3, 0);
                mediaViewModel.searchQueryFlow.setValue(errorResult23);
                return unit;
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Throwable th4 = this.error;
                ErrorResult2 errorResult24 = new ErrorResult2(th4, 0);
                mediaViewModel.searchQueryFlow.setValue(errorResult24);
                return unit;
            case 4:
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Throwable th5 = this.error;
                th5.printStackTrace();
                // tryEmit is used because this body never suspends. Its boolean result is not
                // checked, so an emit that is rejected is not retried.
                mediaViewModel.sharingState.tryEmit(new ErrorResult2(th5, 0));
                return unit;
            default:
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Throwable th6 = this.error;
                th6.printStackTrace();
                // Behaves exactly like stage 4 and covers stage 5, which is what invoke builds for
                // any stage outside 0 to 4.
                mediaViewModel.sharingState.tryEmit(new ErrorResult2(th6, 0));
                return unit;
        }
    }
}
