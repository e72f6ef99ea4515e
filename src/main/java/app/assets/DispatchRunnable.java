/*
 * Packs a target, an int code and a payload into one Runnable, and its kind decides how they are
 * cast and where they are sent. Kind 0 passes code and payload to an AssetFileLoader's listener.
 * Kinds 1 and 2 go to an activity result registry with a result or a send exception, kind 3 to a
 * listener set, and any other kind to a DRM event dispatcher.
 */
package app.assets;

import android.content.IntentSender;

import androidx.activity.ComponentActivity$activityResultRegistry$1;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DispatchRunnable implements Runnable {
  public final Object target;
  public final int code;
  public final int kind;
  public final Object payload;

  public DispatchRunnable(Object target, int code, int kind, Object payload) {
    this.kind = kind;
    this.target = target;
    this.code = code;
    this.payload = payload;
  }

  @Override
   public final void run() {
    // Each branch casts target and payload to the types its kind expects, so a kind paired with
    // the wrong objects fails with ClassCastException when run, not when built.
    switch (this.kind) {
      case 0 -> {
        AssetFileLoader loader = (AssetFileLoader) this.target;
        loader.listener.onEvent(this.code, (Serializable) this.payload);
      }
      case 1 -> {
        ComponentActivity$activityResultRegistry$1 registry =
            (ComponentActivity$activityResultRegistry$1) this.target;
        ActivityResultContract.SynchronousResult synchronousResult =
            (ActivityResultContract.SynchronousResult) this.payload;
        ComponentActivity$activityResultRegistry$1.c(registry, this.code, synchronousResult);
      }
      case 2 -> {
        ComponentActivity$activityResultRegistry$1 registry =
            (ComponentActivity$activityResultRegistry$1) this.target;
        IntentSender.SendIntentException sendIntentException =
            (IntentSender.SendIntentException) this.payload;
        ComponentActivity$activityResultRegistry$1.b(registry, this.code, sendIntentException);
      }
      case 3 -> {
        CopyOnWriteArraySet copyOnWriteArraySet = (CopyOnWriteArraySet) this.target;
        ListenerSet.Event event = (ListenerSet.Event) this.payload;
        ListenerSet.a(copyOnWriteArraySet, this.code, event);
      }
      // Reached by kind 4 from the second constructor and by any kind outside 0 to 3.
      default -> {
        DrmSessionEventListener.EventDispatcher eventDispatcher =
            (DrmSessionEventListener.EventDispatcher) this.target;
        DrmSessionEventListener drmSessionEventListener =
            (DrmSessionEventListener) this.payload;
        DrmSessionEventListener.EventDispatcher.c(
            eventDispatcher, drmSessionEventListener, this.code);
      }
    }
  }

  /**
   * Sets kind to 4 so run takes the default branch; the listener travels as payload and id as
   * code.
   */
  public DispatchRunnable(DrmSessionEventListener.EventDispatcher dispatcher,
      DrmSessionEventListener listener, int id) {
    this.kind = 4;
    this.target = dispatcher;
    this.payload = listener;
    this.code = id;
  }
}
