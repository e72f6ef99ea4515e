/*
 * Final step of dismissing a tap target: sets its dismissed flag, then removes it from the
 * ViewManager that holds it.
 */
package taptarget;

import android.view.ViewManager;

public final class DismissRunnable implements DelegateLambda {
   public final int kind;
   public final TapTargetView view;

   public DismissRunnable(TapTargetView view, int kind) {
      this.kind = kind;
      this.view = view;
   }

   @Override
   public final void run() {
      // Both kinds run the same steps. If there is no manager, only the flag is set.
      switch (this.kind) {
         case 0:
            TapTargetView targetView = this.view;
            targetView.setDismissed(true);
            ViewManager manager = targetView.viewManager;
            if (manager != null) {
               try {
                  manager.removeView(targetView);
                  return;
               } catch (Exception e) {
                  return;
               }
            }
            break;
         default:
            TapTargetView dismissedView = this.view;
            dismissedView.setDismissed(true);
            ViewManager parentManager = dismissedView.viewManager;
            if (parentManager != null) {
               try {
                  parentManager.removeView(dismissedView);
                  return;
               } catch (Exception ex) {
                  return;
               }
            }
      }
   }
}
