/*
 * Preference-edit lambda that writes timestamp under PreferenceKeys.PKEY_VERSION_CODE in the
 * MutablePreferences it is handed. invoke makes an instance bound to those preferences through
 * create, which carries timestamp over, runs the write once and returns Unit.
 */
package app.media3;

import androidx.datastore.preferences.core.MutablePreferences;

import app.async.PreferenceKeys;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SavePreferenceLong extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Fixed at construction and copied into each instance create makes, so every run writes the
    * same number.
    */
   public final long timestamp;
   public Object value;

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      ((MutablePreferences)this.value).set(PreferenceKeys.PKEY_VERSION_CODE, new Long(this.timestamp));
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      SavePreferenceLong lambda = (SavePreferenceLong)this.create((MutablePreferences)value, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   public SavePreferenceLong(long timestamp, Continuation continuation) {
      super(2, continuation);
      this.timestamp = timestamp;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      SavePreferenceLong lambda = new SavePreferenceLong(this.timestamp, continuation);
      lambda.value = value;
      return lambda;
   }
}
