/*
 * Coroutine step that receives LockSettings and stores them on the SettingsActivity with
 * setLockState. invoke creates a fresh instance holding the value through create and runs its body
 * once, returning Unit.
 */
package app.ui.settings;

import app.settings.LockSettings;

import com.brivinor.photoeditor.ui.setting.SettingsActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SettingsUserUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;
   public final SettingsActivity activity;

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed result is rethrown here, so setLockState only sees successful values.
      ResultKt.throwOnFailure(result);
      LockSettings settings = (LockSettings)this.value;
      SettingsActivity.Companion none = SettingsActivity.Companion;
      // A null value passes the cast and is stored as is, matching the null checks on getLockState
      // in SettingsActionHandler.
      this.activity.setLockState(settings);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      SettingsUserUpdater updater = (SettingsUserUpdater)this.create((LockSettings)value, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      updater.invokeSuspend(unit);
      return unit;
   }

   public SettingsUserUpdater(SettingsActivity activity, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      SettingsUserUpdater updater = new SettingsUserUpdater(this.activity, continuation);
      updater.value = value;
      return updater;
   }
}
