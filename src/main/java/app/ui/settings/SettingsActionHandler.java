/*
 * No-argument action bound to a SettingsActivity whose behaviour depends on mode: mode 0 returns a
 * DialogArgs built with the activity and a LambdaDispatcher, and any other mode launches
 * SetLockerActivity through the activity's document picker and returns Unit. The launch intent
 * carries the locker set mode, whether the current lock type is PIN, and whether biometric lock is
 * enabled.
 */
package app.ui.settings;

import android.content.Intent;

import app.editor.LambdaDispatcher;
import app.settings.CropMode;
import app.settings.LockSettings;
import app.ui2.DialogArgs;

import com.brivinor.photoeditor.ui.locker.SetLockerActivity;
import com.brivinor.photoeditor.ui.setting.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsActionHandler implements Function0 {
   public final int mode;
   public final SettingsActivity activity;

   @Override
   public final Object invoke() {
      int currentMode = this.mode;
      SettingsActivity settingsActivity = this.activity;
      switch(currentMode) {
      case 0: {
         SettingsActivity.Companion none = SettingsActivity.Companion;
         return new DialogArgs(settingsActivity, new LambdaDispatcher(settingsActivity, 27));
      }
      default: {
         SettingsActivity.Companion none = SettingsActivity.Companion;
         Intent intent = new Intent(settingsActivity, SetLockerActivity.class);
         boolean pinMode = true;
         intent.putExtra("key_locker_set_mode", 1);
         LockSettings lockSettings = settingsActivity.getLockState();
         CropMode lockType;
         if (lockSettings != null) {
            lockType = lockSettings.getLockType();
         } else {
            lockType = null;
         }

         // A null lock state gives a null lock type, which is not PIN, so pin mode becomes false;
         // a saved PIN lock keeps it true.
         if (lockType != CropMode.PIN) {
            pinMode = false;
         }

         intent.putExtra("key_locker_pin_mode", pinMode);
         LockSettings currentSettings = settingsActivity.getLockState();
         boolean biometricEnabled;
         // Biometric is reported true only when a lock state exists and enables it; a null state
         // means false.
         if (currentSettings != null && currentSettings.getEnableBiometricLock()) {
            biometricEnabled = true;
         } else {
            biometricEnabled = false;
         }

         intent.putExtra("key_enable_biometric", biometricEnabled);
         settingsActivity.getDocumentPicker().launch(intent);
         return Unit.INSTANCE;
      }
      }
   }

   public SettingsActionHandler(SettingsActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }
}
