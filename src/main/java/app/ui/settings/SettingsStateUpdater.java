/*
 * Coroutine step that applies newly received GallerySettings to the SettingsActivity: it stores
 * them with setSettings, then posts a SettingsTaskRunnable to the binding's root view. invoke
 * makes a fresh instance through create, which keeps the activity and stores the settings in
 * value, and runs it once.
 */
package app.ui.settings;

import app.binding.ActivitySettingsBinding;
import app.mediadetails.SettingsTaskRunnable;
import app.settings.GallerySettings;

import com.brivinor.photoeditor.ui.setting.SettingsActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SettingsStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;
   public final SettingsActivity activity;

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      GallerySettings settings = (GallerySettings)this.value;
      SettingsActivity settingsActivity = this.activity;
      settingsActivity.setSettings(settings);
      ((ActivitySettingsBinding)settingsActivity.getBinding()).root.post(new SettingsTaskRunnable(3, settingsActivity, settings));
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      SettingsStateUpdater updater = (SettingsStateUpdater)this.create((GallerySettings)value, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      updater.invokeSuspend(unit);
      return unit;
   }

   public SettingsStateUpdater(SettingsActivity activity, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      SettingsStateUpdater updater = new SettingsStateUpdater(this.activity, continuation);
      updater.value = value;
      return updater;
   }
}
