/*
 * Coroutine body that reports the outcome of a bucket rename. create copies the Boolean first
 * argument into a new instance that shares the owner. invokeSuspend logs the outcome, then
 * publishes it to the owner's mutable state flow as a SuccessResult2, returning Unit without
 * suspending.
 */
package app.album;

import app.model2.SuccessResult2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.logging.Logger;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class RenamePrivateBucketContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; an instance built directly by the constructor holds false.
     */
    public boolean success;
    public final AlbumViewModel owner;

    public RenamePrivateBucketContinuation(AlbumViewModel AlbumViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = AlbumViewModel;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        boolean result = ((Boolean) o).booleanValue();
        RenamePrivateBucketContinuation renamePrivateBucketContinuation = new RenamePrivateBucketContinuation(owner, continuation);
        renamePrivateBucketContinuation.success = result;
        return renamePrivateBucketContinuation;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Boolean invoke;
        invoke = ((Boolean) o).booleanValue();
        return ((RenamePrivateBucketContinuation) create(invoke, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        boolean success = this.success;
        Logger.log("renamePrivateBucket success: " + success);
        AlbumViewModel viewmodel = this.owner;
        // The outcome goes in with 0 as the second argument, so a failed rename publishes
        // SuccessResult2(false, 0).
        SuccessResult2 item = new SuccessResult2(success, 0);
        MutableStateFlow stateFlow = viewmodel.getMutableState();
        stateFlow.getClass();
        stateFlow.setValue(item);
        return Unit.INSTANCE;
    }
}
