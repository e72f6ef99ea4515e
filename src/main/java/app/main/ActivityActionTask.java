/*
 * Runs one of four actions for a BasePermissionActivity when invoked as a Kotlin Function0, chosen
 * by the id fixed at construction: ids 0 and 2 show the same short toast, 1 opens the app's system
 * settings, and any other id launches the contacts permission request.
 */
package app.main;

import android.widget.Toast;

import app.async.ImageUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityActionTask implements Function0<Unit> {
    public final int id;
    public final BasePermissionActivity activity;

    public ActivityActionTask(BasePermissionActivity basePermissionActivity, int i) {
        this.id = i;
        this.activity = basePermissionActivity;
    }

    @Override
    public final Unit invoke() {
        switch (id) {
            case 0:
                // The third argument 0 is Toast.LENGTH_SHORT; case 2 shows exactly the same toast.
                Toast.makeText(this.activity, 2131951881, 0).show();
                return Unit.INSTANCE;
            case 1:
                ImageUtils.openAppSettings(this.activity);
                return Unit.INSTANCE;
            case 2:
                Toast.makeText(this.activity, 2131951881, 0).show();
                return Unit.INSTANCE;
            default:
                this.activity.getContactsPermissionLauncher().launch(new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"});
                return Unit.INSTANCE;
        }
    }
}
