/*
 * Thin static wrappers over the WindowInsets APIs available from API 30.
 */
package app.async;

import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper {
  /**
   * 创建实例。
   */
  public static WindowInsetsAnimation.Bounds createBounds(
      android.graphics.Insets lowerBound, android.graphics.Insets upperBound) {
    return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
  }

  /**
   * 无操作。
   */
  public static void noop() {}

  /**
   * 设置系统BarsLightMode。
   */
  public static void setSystemBarsLightMode(WindowInsetsController controller, int systemBars) {
    // The mask always covers both the light status and light navigation bar flags, so passing the
    // full mask turns both on and passing 0 turns both off.
    controller.setSystemBarsAppearance(
        systemBars,
        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
  }
}
