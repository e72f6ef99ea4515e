/*
 * Reads this app's own PackageInfo with no extra flags. The PackageInfoFlags overload needs API 33
 * or later, and NameNotFoundException propagates to the caller.
 */
package app.assets;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class PackageInfoUtil {
  /** 获取已安装的包信息。 */
  public static PackageInfo getInstalledPackageInfo(
      Context context, PackageManager packageManager) throws PackageManager.NameNotFoundException {
    PackageInfo packageInfo =
        packageManager.getPackageInfo(
            context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
    return packageInfo;
  }
}
