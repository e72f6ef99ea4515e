/*
 * Supplies a suspend edit block for DataStore MutablePreferences. invoke builds a fresh instance
 * holding the preferences, then runs invokeSuspend at once. That body never suspends and returns
 * Unit.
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
 * DataStore edit block writing the current time in milliseconds under PKEY_SHOW_REVIEW, the same key
 * the last-seen block writes.
 */
public final class SaveLastLaunchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;

   public SaveLastLaunchContinuation(int arity, Continuation completion) {
      super(arity, completion);
   }

   /**
    * Arity is fixed at 2 and the argument is kept in value, so each edit runs on its own instance
    * and the receiver is left untouched.
    */
   public final Continuation create(Object value, Continuation completion) {
      SaveLastLaunchContinuation continuation = new SaveLastLaunchContinuation(2, completion);
      continuation.value = value;
      return continuation;
   }

   /**
    * The argument is cast to MutablePreferences here, so any other object throws
    * ClassCastException before anything is written.
    */
   public final Object invoke(Object preferences, Object completion) {
      SaveLastLaunchContinuation continuation = (SaveLastLaunchContinuation)this.create((MutablePreferences)preferences, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      continuation.invokeSuspend(unit);
      return unit;
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // throwOnFailure rethrows if result carries a failure, so a failed resume never reaches the
      // write.
      ResultKt.throwOnFailure(result);
      MutablePreferences preferences = (MutablePreferences)this.value;
      Preferences.Key key = PreferenceKeys.PKEY_SHOW_REVIEW;
      long currentTimeMillis = System.currentTimeMillis();
      // The time is boxed as a Long. If the clock reads 5000 ms, the key afterwards maps to 5000L,
      // replacing any earlier value.
      Long timestamp = new Long(currentTimeMillis);
      preferences.set(key, timestamp);
      Unit unit = Unit.INSTANCE;
      return unit;
   }
}
