/*
 * Takes a list from a flow, logs it at debug level under the AlbumsViewModel tag and stores it as
 * the SettingsViewModel's items. invoke makes a fresh copy that holds the list through create and
 * runs invokeSuspend on it at once, so both the log line and the update happen before invoke
 * returns.
 */
package app.albums;

import android.util.Log;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PrivateAlbumNamesHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create and read once by invokeSuspend.
     */
    public Object list;
    public final SettingsViewModel viewModel;

    public PrivateAlbumNamesHandler(SettingsViewModel settingsViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PrivateAlbumNamesHandler privateAlbumNamesHandler = new PrivateAlbumNamesHandler(this.viewModel, continuation);
        privateAlbumNamesHandler.list = obj;
        return privateAlbumNamesHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PrivateAlbumNamesHandler privateAlbumNamesHandler = (PrivateAlbumNamesHandler) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        privateAlbumNamesHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List list = (List) this.list;
        // String concatenation prints the list through its toString, so the log shows its
        // elements, and a null list would print as null.
        Log.d("AlbumsViewModel", "queryPrivateAlbumNames success: " + list);
        // The log line comes first, so it is written even if setting the items source throws.
        this.viewModel.getItemsSource().setValue(list);
        return Unit.INSTANCE;
    }
}
