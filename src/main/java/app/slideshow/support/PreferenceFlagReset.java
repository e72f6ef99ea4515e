/*
 * Suspend block that receives mutable preferences and sets the slideshow-guide flag to false.
 * invoke builds a fresh instance bound to those preferences and runs it straight away.
 */
package app.slideshow.support;

import androidx.datastore.preferences.core.MutablePreferences;

import app.async.PreferenceKeys;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class PreferenceFlagReset extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    public PreferenceFlagReset(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        PreferenceFlagReset preferenceFlagReset = new PreferenceFlagReset(2, continuation);
        // The preferences are stored here so invokeSuspend can read them after create.
        preferenceFlagReset.L$0 = obj;
        return preferenceFlagReset;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        PreferenceFlagReset preferenceFlagReset = (PreferenceFlagReset) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so invoke ignores the invokeSuspend result and always returns
        // Unit.
        preferenceFlagReset.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure, before any preference is written.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.L$0).set(PreferenceKeys.PKEY_SHOW_SLIDESHOW_GUIDE, Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
