/*
 * Builds ordinal lookup tables for three option enums in a static initializer. Each array is sized
 * by its enum's constant count and indexed by ordinal. Only the AnimationSpeed table is kept, in
 * the public field.
 */
package app.ui2;

import app.options.AnimationSpeed;
import app.options.LanguageOption;
import app.options.MediaTypeOption;

public abstract class EnumSwitchMap {
   public static final int[] $SwitchMap$app$options$AnimationSpeed;

   // Maps enum ordinals to switch case labels.
   static {
      // Entries left unset stay 0. For example, ordinal 0 reads 0, while ordinal 2 reads case 2.
      int[] speedMapping = new int[AnimationSpeed.values().length];

      try {
         speedMapping[1] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         speedMapping[2] = 2;
      } catch (NoSuchFieldError e) {
      }

      int[] languageMapping = new int[LanguageOption.values().length];

      try {
         languageMapping[1] = 1;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$app$options$AnimationSpeed = speedMapping;
      int[] mediaTypeMapping = new int[MediaTypeOption.values().length];

      try {
         mediaTypeMapping[1] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         mediaTypeMapping[2] = 2;
      } catch (NoSuchFieldError e) {
      }

   }
}
