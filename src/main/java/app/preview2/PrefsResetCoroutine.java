/*
 * A DataStore edit block: given the MutablePreferences being edited, it sets
 * PKEY_SHOW_ADVANCE_EDIT_COVER_GUIDE to false and returns. Like the other lambdas here, invoke
 * creates a copy through create that carries the preferences, then runs it immediately.
 */
package app.preview2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.datastore.preferences.core.MutablePreferences;

import app.async.PreferenceKeys;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class PrefsResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object value;

    /**
     * arity is passed straight to SuspendLambda; create always uses 2, matching the two invoke
     * arguments.
     */
    public PrefsResetCoroutine(final int arity, final Continuation context) {
        super(arity, context);
    }
    
    @Override
    public final Object invoke(final Object value, final Object completion) {
        return ((PrefsResetCoroutine) create((MutablePreferences) value, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @NonNull
    @Override
    public final Continuation create(@Nullable final Object value, @NonNull final Continuation completion) {
        final PrefsResetCoroutine coroutine = new PrefsResetCoroutine(2, completion);
        coroutine.value = value;
        return coroutine;
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NonNull final Object result) {
        final CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume is rethrown before any key is written.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) value).set(PreferenceKeys.PKEY_SHOW_ADVANCE_EDIT_COVER_GUIDE, false);
        return Unit.INSTANCE;
    }
}
