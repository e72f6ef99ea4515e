/*
 * Fragment counterpart of ActivityActionTask, invoked as a Function0 with the action picked by the
 * id fixed at construction: 0 and 2 show the same short toast, 1 launches the read and write
 * contacts permission request, and any other id opens the app's system settings. The id mapping
 * differs from ActivityActionTask, where 1 opens settings and the default requests contacts.
 */
package app.main;

import android.widget.Toast;

import app.async.ImageUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentActionTask implements Function0<Unit> {
    public final int id;
    public final PermissionFragment fragment;

    public FragmentActionTask(PermissionFragment fragment, int i) {
        this.id = i;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        switch (id) {
            case 0:
                PermissionFragment permissionFragment = this.fragment;
                Toast.makeText(permissionFragment.getContext(), 2131951881, 0).show();
                return Unit.INSTANCE;
            case 1:
                this.fragment.contactsPermissionLauncher.launch(new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"});
                return Unit.INSTANCE;
            case 2:
                PermissionFragment permissionFragment2 = this.fragment;
                Toast.makeText(permissionFragment2.getContext(), 2131951881, 0).show();
                return Unit.INSTANCE;
            default:
                // requireContext throws IllegalStateException if the fragment is not attached,
                // while the toast branches use getContext, which returns null in that state.
                ImageUtils.openAppSettings(this.fragment.requireContext());
                return Unit.INSTANCE;
        }
    }
}
