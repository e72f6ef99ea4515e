package app.ui.settings;

import android.net.Uri;

import com.brivinor.photoeditor.ui.setting.SettingsActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine step that receives a Uri and passes it, with the activity, to
 * SettingsActivity.sendFeedbackEmail.
 */
public final class SettingsUriHandler extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Holds the Uri this instance was created for; create fills it, and invokeSuspend casts it back
    * to Uri.
    */
   public Object value;
   public final SettingsActivity activity;

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the coroutine resumed with a failure, before any feedback is sent.
      ResultKt.throwOnFailure(result);
      Uri uri = (Uri)this.value;
      SettingsActivity settingsActivity = this.activity;
      SettingsActivity.sendFeedbackEmail(settingsActivity, uri);
      settingsActivity.getClass();
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // Each call builds a new handler for the given Uri and runs its body immediately, so the
      // instance invoke is called on is never changed.
      SettingsUriHandler handler = (SettingsUriHandler)this.create((Uri)value, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      handler.invokeSuspend(unit);
      return unit;
   }

   public SettingsUriHandler(SettingsActivity activity, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // Only the activity carries over from this instance; the continuation is the caller's.
      SettingsUriHandler handler = new SettingsUriHandler(this.activity, continuation);
      handler.value = value;
      return handler;
   }
}
