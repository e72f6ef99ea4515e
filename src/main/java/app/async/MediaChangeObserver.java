package app.async;

import android.database.ContentObserver;
import android.os.Handler;


import app.logging.Logger;

import kotlinx.coroutines.channels.SendChannel;

/**
 * Collapses bursts of content changes into a single MediaRefreshTask posted on the handler held in
 * owner.handler.
 */
public final class MediaChangeObserver extends ContentObserver {
  /**
   * 变更时刷新。
   */
  @Override
   public void onChange(boolean selfChange) {
    // Delegates with a null uri, so the two-argument form must accept null.
    onChange(selfChange, null);
  }

  /**
   * 变更时刷新。
   */
  @Override
   
   
   public void onChange(boolean selfChange, android.net.Uri uri) {
    String message = "MediaChangeManager onChange: selfChange = " + selfChange + ", uri = " + uri;
    Object[] args = new Object[0];
    Logger.printer.log(5, message, null);
    final MediaStoreObserver owner = this.owner;
    Runnable lastViewUpdateTask = owner.pendingTask;
    Handler handler = owner.handler;
    // 取消尚未执行的更新任务，1 秒后再统一刷新
    if (lastViewUpdateTask != null) {
      handler.removeCallbacks(lastViewUpdateTask);
    }
    // Kept in owner.pendingTask so the next change can find and cancel it. A burst of changes therefore
    // refreshes once, 1000 ms after the last change.
    lastViewUpdateTask = new MediaRefreshTask(callback);
    owner.pendingTask = lastViewUpdateTask;
    handler.postDelayed(lastViewUpdateTask, 1000);
  }

  public final MediaStoreObserver owner;
  public final SendChannel<Boolean> callback;

  public MediaChangeObserver(MediaStoreObserver owner, SendChannel<Boolean> callback, Handler handler) {
    super(handler);
    this.owner = owner;
    this.callback = callback;
  }
}
