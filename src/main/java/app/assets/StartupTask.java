/*
 * A Runnable whose kind picks the step. Kind 0 moves the startup work off the calling thread onto
 * a new background executor. Any other kind runs SerialDescriptor.start with the default config.
 */
package app.assets;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import startup.StartupConfig;

public final class StartupTask implements Runnable {
  public final Context context;
  public final int kind;

  public StartupTask(Context context, int kind) {
    this.kind = kind;
    this.context = context;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0 -> {
        // 转到单线程后台执行器上执行
        new ThreadPoolExecutor(
                0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue())
            .execute(new StartupTask(this.context, 1));
      }
      default -> {
        androidx.media3.exoplayer.offline.a_2 helper = new androidx.media3.exoplayer.offline.a_2();
        StartupConfig config = SerialDescriptor.DEFAULT_CONFIG;
        SerialDescriptor.start(this.context, helper, config, false);
      }
    }
  }
}
