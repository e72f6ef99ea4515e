/*
 * Copies each CameraInfo it receives into an AlbumsViewModel's pendingState, which that view model
 * exposes as albums. invoke builds a fresh copy that holds the item through create, then runs
 * invokeSuspend on it right away. As a result, the new value is set before invoke returns.
 */
package app.albums;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model2.CameraInfo;
import kotlin.jvm.functions.Function2;

public final class ForwardItemAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create and holds the CameraInfo for one run.
     */
    public Object item;
    public final AlbumsViewModel viewModel;

    public ForwardItemAction(AlbumsViewModel albumsViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = albumsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ForwardItemAction forwardItemAction = new ForwardItemAction(this.viewModel, continuation);
        forwardItemAction.item = obj;
        return forwardItemAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casting to CameraInfo here makes a wrong item type fail before pendingState changes.
        ForwardItemAction forwardItemAction = (ForwardItemAction) create((CameraInfo) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        forwardItemAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CameraInfo cameraInfo = (CameraInfo) this.item;
        // The eagerly started albums flow picks up this value, replacing null or the previous
        // CameraInfo.
        this.viewModel.pendingState.setValue(cameraInfo);
        return Unit.INSTANCE;
    }
}
