/*
 * Dialog button listener whose behavior is fixed by mode: mode 0 ignores the click and any other
 * mode dismisses the dialog. ShowDialogContinuation uses mode 1 for its negative button.
 */
package app.ui2;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
   public final int mode;

   public DialogClickListener(int mode) {
      this.mode = mode;
   }

   private final void handleClick(DialogInterface dialog, int which) {
   }

   public final void onClick(DialogInterface dialog, int which) {
      switch (this.mode) {
         case 0:
            break;
         default:
            dialog.dismiss();
      }

   }
}
