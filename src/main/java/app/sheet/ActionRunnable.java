/*
 * Lets one Runnable class carry four unrelated deferred jobs: settling a bottom sheet to a
 * position, handing an Intent with flags to an IntentHandler, posting a notification through a
 * SystemForegroundService, or telling a snapshot of init listeners about success or failure. Each
 * constructor fixes kind and fills first, second and index, and run() reads them back and casts by
 * kind. The role of each field therefore depends on which constructor built the object.
 */
package app.sheet;

import android.app.Notification;
import android.content.Intent;
import android.view.View;

import androidx.core.util.Preconditions;
import androidx.work.impl.foreground.SystemForegroundService;

import app.init.InitListener;
import app.intent.IntentHandler;

import com.brivinor.photoeditor.common.behavior.EditMenuBottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

// Deferred action; kind selects which of the four jobs run() performs.
public final class ActionRunnable implements Runnable {

    public final int kind;
    public final Object second;
    public final int index;
    public final Object first;


    public ActionRunnable(EditMenuBottomSheetBehavior editMenuBottomSheetBehavior, View view, int position) {
        this.kind = 0;
        this.second = editMenuBottomSheetBehavior;
        this.first = view;
        this.index = position;
    }

    /**
     * Here first holds the handler and second the Intent, the reverse of the kind 0 layout; case 1
     * of run() casts to match.
     */
    public ActionRunnable(int configChangeFlags, IntentHandler viewModelStore, Intent intent) {
        this.kind = 1;
        this.first = viewModelStore;
        this.second = intent;
        this.index = configChangeFlags;
    }

    public ActionRunnable(SystemForegroundService systemForegroundService, int notificationId, Notification notification) {
        this.kind = 2;
        this.second = systemForegroundService;
        this.index = notificationId;
        this.first = notification;
    }

    /**
     * The list is copied, so later changes to the caller's list do not change who run() notifies;
     * a null list makes checkNotNull throw.
     */
    public ActionRunnable(List list, int position, Throwable th) {
        this.kind = 3;
        Preconditions.checkNotNull(list, "initCallbacks cannot be null");
        this.first = new ArrayList(list);
        this.index = position;
        this.second = th;
    }

    public final void run() {
        Object obj = this.second;
        int position = this.index;
        Object obj2 = this.first;

        switch (this.kind) {
            case 0:
                ((EditMenuBottomSheetBehavior) obj).startSettling((View) obj2, position, false);
                return;
            case 1:
                Intent intent = (Intent) obj;
                ((IntentHandler) obj2).handle(intent, position);
                return;
            case 2:
                ((SystemForegroundService) obj).D.notify(position, (Notification) obj2);
                return;
            default:
                ArrayList list = (ArrayList) obj2;
                int size = list.size();
                // An index of 1 means success and every listener gets onInitialized; any other
                // value passes the stored Throwable to onFailed on each listener.
                if (position != 1) {
                    for (int i = 0; i < size; i++) {
                        ((InitListener) list.get(i)).onFailed((Throwable) obj);
                    }
                    return;
                }
                for (int i = 0; i < size; i++) {
                    ((InitListener) list.get(i)).onInitialized();
                }
                return;
        }
    }
}
