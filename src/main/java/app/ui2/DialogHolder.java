/*
 * Holds an activity through a WeakReference, so the holder does not keep the activity reachable,
 * plus a dismissed flag. The constructor registers a PauseResumeObserver on the activity's
 * lifecycle when the activity and its lifecycle are non-null.
 */
package app.ui2;

import app.gif2.PauseResumeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import java.lang.ref.WeakReference;

public final class DialogHolder {
   public final WeakReference activityRef;
   public boolean dismissed;
   public final PauseResumeObserver lifecycleObserver;

   public DialogHolder(AppCompatActivity activity) {
      this.activityRef = new WeakReference(activity);
      // Starts as true, and ShowDialogContinuation shows nothing while it stays true.
      this.dismissed = true;
      this.lifecycleObserver = new PauseResumeObserver(this, 2);
      AppCompatActivity current = (AppCompatActivity)this.activityRef.get();
      if (current != null) {
         Lifecycle lifecycle = current.getLifecycle();
         if (lifecycle != null) {
            lifecycle.addObserver(this.lifecycleObserver);
         }
      }

   }
}
