/*
 * Suspend block that takes a Boolean and, when it is true, shows a non-cancelable
 * MaterialAlertDialog on the activity held by a DialogHolder. invoke copies the flag into a new
 * instance and runs its body at once. The body never suspends and returns Unit.
 */
package app.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.main.DialogActionListener;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.lang.ref.Reference;

import kotlin.jvm.functions.Function2;

public final class ShowDialogContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public boolean enabled;
   public final DialogHolder holder;

   public ShowDialogContinuation(DialogHolder holder, Continuation completion) {
      super(2, completion);
      this.holder = holder;
   }

   public final Continuation create(Object value, Continuation completion) {
      ShowDialogContinuation continuation = new ShowDialogContinuation(this.holder, completion);
      // The value must be a Boolean, or ClassCastException is thrown.
      continuation.enabled = (Boolean)value;
      return continuation;
   }

   public final Object invoke(Object value, Object completion) {
      boolean unboxed = ((Boolean)value).booleanValue();
      ShowDialogContinuation continuation = (ShowDialogContinuation)this.create(value, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      continuation.invokeSuspend(unit);
      return unit;
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      if (this.enabled) {
         DialogHolder dialogHolder = this.holder;
         Reference activityRef = dialogHolder.activityRef;
         AppCompatActivity activity = (AppCompatActivity)activityRef.get();
         // The dialog needs a reachable activity that is not finishing, and a holder whose
         // dismissed flag is false. A new DialogHolder starts with dismissed true, so nothing
         // shows until that flag is cleared.
         if (activity != null && !activity.isFinishing() && !dialogHolder.dismissed) {
            // The weak reference is read and null-checked again because it can be cleared between
            // reads.
            activity = (AppCompatActivity)activityRef.get();
            // setCancelable(false) keeps back presses and outside taps from closing the dialog.
            // DialogClickListener(1) on the negative button dismisses it, and the positive button
            // passes the activity to a DialogActionListener.
            if (activity != null) {
               (new MaterialAlertDialogBuilder(activity)).setTitle(2131952150).setMessage(2131952148).setCancelable(false).setPositiveButton(2131952149, new DialogActionListener(activity, 4)).setNegativeButton(2131952099, new DialogClickListener(1)).show();
            }
         }
      }

      Unit unit = Unit.INSTANCE;
      return unit;
   }
}
