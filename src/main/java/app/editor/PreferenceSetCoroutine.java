/*
 * Edit block for a preferences DataStore that stores false under PKEY_SHOW_ADD_TEXT_GUIDE. The
 * MutablePreferences object arrives as the first argument to invoke, create keeps it in a field,
 * and invokeSuspend writes to it.
 */
package app.editor;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import app.async.PreferenceKeys;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class PreferenceSetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Holds the MutablePreferences passed to create; invokeSuspend casts it back, so create must
     * set it before the body runs.
     */
    public Object preferences;

    public PreferenceSetCoroutine(int i, Continuation continuation) {
        // The arity comes from the caller, but create always passes 2.
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PreferenceSetCoroutine coroutine = new PreferenceSetCoroutine(2, continuation);
        coroutine.preferences = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        ((PreferenceSetCoroutine) create((MutablePreferences)obj, (Continuation)obj1))
                .invokeSuspend(Unit.INSTANCE);
        // invoke returns Unit whatever the body does, because the edit yields no value.
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Preferences.Key key = PreferenceKeys.PKEY_SHOW_ADD_TEXT_GUIDE;
        MutablePreferences mutablepreferences = (MutablePreferences)preferences;
        Boolean boolean1 = Boolean.FALSE;
        // If the key already holds false, writing it again leaves the stored value as it was.
        mutablepreferences.set(key, boolean1);
        return Unit.INSTANCE;
    }
}
