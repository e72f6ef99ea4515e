/*
 * Supplies a suspend edit block for DataStore MutablePreferences. invoke wraps the preferences in
 * a new instance via create and runs invokeSuspend immediately. The body has no suspension point,
 * so it always finishes before invoke returns Unit.
 */
package app.ui2;

import app.async.PreferenceKeys;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.jvm.functions.Function2;

/**
 * DataStore edit block that stores the current time in milliseconds under PKEY_SHOW_REVIEW.
 */
public final class SaveLastSeenContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;

   public SaveLastSeenContinuation(int arity, Continuation completion) {
      super(arity, completion);
   }

   /**
    * A new instance per call keeps value separate for each edit. The arity passed to the
    * superclass is always 2.
    */
   public final Continuation create(Object value, Continuation completion) {
      SaveLastSeenContinuation continuation = new SaveLastSeenContinuation(2, completion);
      continuation.value = value;
      return continuation;
   }

   public final Object invoke(Object preferences, Object completion) {
      // A non-MutablePreferences argument throws ClassCastException here, before the key is
      // touched.
      SaveLastSeenContinuation continuation = (SaveLastSeenContinuation)this.create((MutablePreferences)preferences, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      continuation.invokeSuspend(unit);
      return unit;
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows a failure carried in result, so the preferences stay unchanged in that case.
      ResultKt.throwOnFailure(result);
      MutablePreferences preferences = (MutablePreferences)this.value;
      Preferences.Key key = PreferenceKeys.PKEY_SHOW_REVIEW;
      long currentTimeMillis = System.currentTimeMillis();
      // Overwrites the key each run. With the clock at 5000 ms, the stored value becomes 5000L.
      Long timestamp = new Long(currentTimeMillis);
      preferences.set(key, timestamp);
      Unit unit = Unit.INSTANCE;
      return unit;
   }
}
