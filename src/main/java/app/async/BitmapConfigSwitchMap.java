/*
 * Maps each Bitmap.Config ordinal to a case number: ARGB_8888 to 1, RGB_565 to 2, ALPHA_8 to 3,
 * all others to 0. The NoSuchFieldError catches let this table build even if a constant is missing
 * at runtime.
 */
package app.async;

import android.graphics.Bitmap;

public abstract class BitmapConfigSwitchMap {
  // 供 switch 使用的 Bitmap.Config 序号映射表
  public static final int[] $SwitchMap$android$graphics$Bitmap$Config;

  static {
    int[] indices = new int[Bitmap.Config.values().length];
    try {
      indices[Bitmap.Config.ARGB_8888.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      indices[Bitmap.Config.RGB_565.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      indices[Bitmap.Config.ALPHA_8.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$android$graphics$Bitmap$Config = indices;
  }
}
