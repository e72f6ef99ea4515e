/*
 * Long-click handler for the tap target that dismisses it when a listener is set and the press
 * lies inside the target.
 */
package taptarget;

import android.view.View;

public final class CenterLongClickListener implements View.OnLongClickListener {
   public final TapTargetView tapTargetView;

   public CenterLongClickListener(TapTargetView tapTargetView) {
      this.tapTargetView = tapTargetView;
   }

   @Override
   public final boolean onLongClick(View clicked) {
      TapTargetView view = this.tapTargetView;
      Object listener = view.listener;
      boolean handled = false;
      if (listener != null) {
         // Touch coordinates are truncated to int. Returning false when the press is outside
         // leaves the long click unconsumed.
         if (view.targetBounds.contains((int)view.lastTouchX, (int)view.lastTouchY)) {
            view.dismiss(true);
            handled = true;
         }
      }

      return handled;
   }
}
