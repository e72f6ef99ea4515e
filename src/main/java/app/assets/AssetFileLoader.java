/*
 * Holds what is needed to load one named asset into a target file: an executor, a listener, and a
 * signature chosen once from the SDK version. openAssetStream opens the asset through a file
 * descriptor. notifyListener passes events to the listener on the executor, using DispatchRunnable
 * kind 0.
 */
package app.assets;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetFileLoader {
  public TapTargetTask[] listeners;
  public final File file;
  public final Executor executor;
  public final LoaderListener listener;
  public final String fileName;
  public byte[] cachedBytes;
  public boolean closed = false;
  public final byte[] signature;

  public AssetFileLoader(AssetManager manager, Executor executor, LoaderListener loaderListener,
      String fileName, File targetFile) {
    this.executor = executor;
    this.listener = loaderListener;
    this.fileName = fileName;
    this.file = targetFile;
    // 按系统版本选择签名，不支持的版本为 null
    int sdkVersion = Build.VERSION.SDK_INT;
    // Example: SDK 33 takes this branch, SDK 29 falls through to SIGNATURE_28_TO_30, and SDK 25
    // reaches default, which leaves signature null, so readers must handle null.
    if (sdkVersion >= 31) {
      byte[] signaturePayload31Plus = SerialDescriptor.SIGNATURE_31_PLUS;
      this.signature = signaturePayload31Plus;
    } else {
      switch (sdkVersion) {
        case 26:
          byte[] signaturePayload26 = SerialDescriptor.SIGNATURE_26;
          this.signature = signaturePayload26;
          break;
        case 27:
          byte[] signaturePayload27 = SerialDescriptor.SIGNATURE_27;
          this.signature = signaturePayload27;
          break;
        case 28:
        case 29:
        case 30:
          byte[] signaturePayload28To30 = SerialDescriptor.SIGNATURE_28_TO_30;
          this.signature = signaturePayload28To30;
          break;
        default:
          this.signature = null;
          break;
      }
    }
  }

  public final FileInputStream openAssetStream(AssetManager assetManager, String fileName) throws IOException {
    try {
      // openFd works only for assets stored uncompressed; any FileNotFoundException ends in a null
      // return, so callers must check for null, while other IOExceptions propagate.
      return assetManager.openFd(fileName).createInputStream();
    } catch (FileNotFoundException fileNotFoundException) {
      // 资源被压缩时无法按文件描述符打开，通知监听器
      String message = fileNotFoundException.getMessage();
      // onFailed fires only when the message mentions compression; a plainly missing asset returns
      // null silently.
      if (message != null && message.contains("compressed")) {
        this.listener.onFailed();
      }
      return null;
    }
  }

  public final void notifyListener(int code, Serializable payload) {
    // Kind 0 makes the runnable call listener.onEvent(code, payload) on the executor's thread, not
    // the caller's.
    Runnable runnable = new DispatchRunnable(this, code, 0, payload);
    this.executor.execute(runnable);
  }
}
