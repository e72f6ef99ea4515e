package app.albums;

import P4.n_2;
import T4.c_2;
import U4.a_2;
import U5.b;
import V4.i_2;
import app.model2.CameraInfo;
import d5.p_2;

/**
 * Passes each received CameraInfo to AlbumsViewModel.pendingState, the field that albums is built
 * from.
 */
public final class ForwardItemAction extends i_2 implements p_2 {
    public Object item;
    public final AlbumsViewModel viewModel;

    public ForwardItemAction(AlbumsViewModel albumsViewModel, c_2 continuation) {
        super(2, continuation);
        this.viewModel = albumsViewModel;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        ForwardItemAction forwardItemAction = new ForwardItemAction(this.viewModel, continuation);
        forwardItemAction.item = obj;
        return forwardItemAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A null item passes this cast and is forwarded unchanged. Any other type throws
        // ClassCastException here.
        ForwardItemAction forwardItemAction = (ForwardItemAction) create((CameraInfo) obj, (c_2) obj2);
        n_2 unit = n_2.a;
        forwardItemAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b.s(obj);
        CameraInfo cameraInfo = (CameraInfo) this.item;
        this.viewModel.pendingState.i(cameraInfo);
        return n_2.a;
    }
}
