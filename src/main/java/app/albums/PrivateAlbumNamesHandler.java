package app.albums;

import android.util.Log;

import java.util.List;

import P4.n_2;
import T4.c_2;
import U4.a_2;
import U5.b;
import V4.i_2;
import d5.p_2;

/**
 * Each call runs on a fresh instance made by create, which stores the incoming list. The list is
 * logged first and then handed, as the same object, to the settings view model's sharedFlow.
 */
public final class PrivateAlbumNamesHandler extends i_2 implements p_2 {
    public Object list;
    public final SettingsViewModel viewModel;

    public PrivateAlbumNamesHandler(SettingsViewModel settingsViewModel, c_2 continuation) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        PrivateAlbumNamesHandler privateAlbumNamesHandler = new PrivateAlbumNamesHandler(this.viewModel, continuation);
        privateAlbumNamesHandler.list = obj;
        return privateAlbumNamesHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-List argument throws ClassCastException here, before anything is logged. A null
        // list passes the cast.
        PrivateAlbumNamesHandler privateAlbumNamesHandler = (PrivateAlbumNamesHandler) create((List) obj, (c_2) obj2);
        n_2 unit = n_2.a;
        privateAlbumNamesHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b.s(obj);
        List list = (List) this.list;
        // The whole list is printed through its toString.
        Log.d("AlbumsViewModel", "queryPrivateAlbumNames success: " + list);
        this.viewModel.sharedFlow.i(list);
        return n_2.a;
    }
}
