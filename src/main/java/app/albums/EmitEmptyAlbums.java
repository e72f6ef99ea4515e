package app.albums;

import P4.n_2;
import T4.c_2;
import U4.a_2;
import U5.b;
import V4.i_2;
import app.model2.LoadingState;
import d5.p_2;
import app.flow2.h_2;

/**
 * Apart from the h_2 cast in invoke, the argument is ignored. Every run puts a new LoadingState
 * into the settings view model's stateFlow.
 */
public final class EmitEmptyAlbums extends i_2 implements p_2 {
    public final SettingsViewModel viewModel;

    public EmitEmptyAlbums(SettingsViewModel settingsViewModel, c_2 continuation) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        // obj is not kept because invokeSuspend needs nothing from it.
        return new EmitEmptyAlbums(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EmitEmptyAlbums emitEmptyAlbums = (EmitEmptyAlbums) create((h_2) obj, (c_2) obj2);
        n_2 unit = n_2.a;
        emitEmptyAlbums.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b.s(obj);
        this.viewModel.stateFlow.j(null, new LoadingState());
        return n_2.a;
    }
}
