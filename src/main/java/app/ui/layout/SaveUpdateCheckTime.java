/*
 * Coroutine body for a preferences edit that writes a single timestamp.
 */
package app.ui.layout;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.Unit;

import app.async.PreferenceKeys;

/**
 * Stores a timestamp under PKEY_CANCEL_UPDATE_TIME in the preferences handed to invoke.
 */
public final class SaveUpdateCheckTime extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long timestamp;
    public Object preferences;

    public SaveUpdateCheckTime(long j,
            Continuation continuation) {
        super(2, continuation);
        timestamp = j;
    }

    public final Continuation create(Object obj,
            Continuation continuation) {
        // create copies the timestamp into a new instance bound to the given preferences, so the
        // instance built by AppUpdateHelper serves only as a template.
        SaveUpdateCheckTime action = new SaveUpdateCheckTime(timestamp, continuation);
        action.preferences = obj;
        return action;
    }

    public final Object invoke(Object obj,
            Object obj1) {
        return ((SaveUpdateCheckTime) create((MutablePreferences) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed previous result is rethrown before any write; the body never suspends and
        // finishes with Unit.
        ResultKt.throwOnFailure(obj);
        MutablePreferences preferences = (MutablePreferences) this.preferences;
        long update = timestamp;
        // AppUpdateHelper writes the current time here after a declined update flow, and 0 after
        // an install.
        preferences.set(PreferenceKeys.PKEY_CANCEL_UPDATE_TIME, new Long(update));
        return Unit.INSTANCE;
    }
}
