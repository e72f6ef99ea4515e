/*
 * Edit block for a preferences DataStore update that sets one boolean key to false. create stores
 * the MutablePreferences being edited in value on a fresh instance, and invokeSuspend writes the
 * key. It has no suspension point and always returns Unit.
 */
package app.media.collect;

import androidx.datastore.preferences.core.MutablePreferences;

import app.async.PreferenceKeys;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PreferenceResetCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // Arity 2 is passed explicitly because this class takes the arity as a constructor
        // argument.
        final PreferenceResetCollector collector = new PreferenceResetCollector(2, continuation);
        collector.value = o;
        return collector;
    }

    @Override
    public final Object invoke(final Object o, final Object obj) {
        // Any argument other than MutablePreferences fails this cast with ClassCastException.
        final PreferenceResetCollector collector = (PreferenceResetCollector) create((MutablePreferences) o, (Continuation) obj);
        final Unit result = Unit.INSTANCE;
        collector.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.value).set(PreferenceKeys.PKEY_SHOW_MORE_NEW_BUDGET, Boolean.FALSE);
        return Unit.INSTANCE;
    }

    public PreferenceResetCollector(final int item, final Continuation continuation) {
        super(item, continuation);
    }
}
