/*
 * Turns off the album cover guide flag. invoke casts its argument to MutablePreferences, create
 * binds it to a new instance, and invokeSuspend sets PKEY_SHOW_ALBUM_COVER_GUIDE to false in that
 * object, without suspending. Other keys are left untouched.
 */
package app.album.coroutines;

import androidx.datastore.preferences.core.MutablePreferences;

import app.async.PreferenceKeys;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PreferenceResetCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    /**
     * The arity comes from the caller, but create always builds new instances with arity 2.
     */
    public PreferenceResetCollector(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        PreferenceResetCollector collector = new PreferenceResetCollector(2, continuation);
        collector.value = value;
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any argument that is not MutablePreferences throws ClassCastException here, before any
        // key is written.
        PreferenceResetCollector collector = (PreferenceResetCollector) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Writing false overwrites any earlier value, so repeated runs leave the same result.
        kotlin.ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.value).set(PreferenceKeys.PKEY_SHOW_ALBUM_COVER_GUIDE, Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
