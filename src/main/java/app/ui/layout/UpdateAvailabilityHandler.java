/*
 * Handles the AppUpdateInfo that AppUpdateHelper.requestUpdate fetches. When availability is 2 and
 * the flexible type is allowed, it builds a flow, from stored preferences or from
 * emitTrueSuspendLambda depending on isImmediate, and launches it with a ShowUpdateDialogAction on
 * the activity's lifecycle scope. In every other case except a collected activity, it falls back
 * to the helper's pending navigation. Kind 16, with a MainActivity target, shows the rating prompt
 * through its DialogHolder; any other kind shows a toast on a SettingsActivity.
 */
package app.ui.layout;

import app.editor.save.DataFlowWrapper;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;

import app.ui.PreferencesStoreHolderKt;

import app.ui2.DialogHolder;

import app.ui2.ShowDialogContinuation;

import app.albums.FlowWrapper;

import com.google.android.play.core.appupdate.AppUpdateInfo;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import app.compat2.CompositeDelegate;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;

import app.logging.Logger;


import com.brivinor.photoeditor.R;

import com.brivinor.photoeditor.ui.main.MainActivity;

import com.brivinor.photoeditor.ui.setting.SettingsActivity;


import kotlin.jvm.functions.Function1;

public final class UpdateAvailabilityHandler implements Function1 {
    public final AppUpdateHelper helper;
    public final AppUpdateManager appUpdateManager;
    public final boolean isImmediate;

    public UpdateAvailabilityHandler(AppUpdateHelper appUpdateHelper,
            AppUpdateManager manager,
            boolean isImmediate) {
        helper = appUpdateHelper;
        appUpdateManager = manager;
        this.isImmediate = isImmediate;
    }

    /**
     * Runs as the success listener of getAppUpdateInfo, so it is called once for each such task
     * that succeeds.
     */
    public final Object invoke(Object obj) {
        AppUpdateInfo info = (AppUpdateInfo) obj;
        String logTag = helper.logTag;
        int status = info.updateAvailability();
        // Update options validation; both required flags are always set.
        byte optionFlags = (byte) ((byte) 1 | 2);
        if (optionFlags != 3) {
            StringBuilder missing = new StringBuilder();
            if ((optionFlags & 1) == 0) {
                missing.append(" appUpdateType");
            }
            if ((optionFlags & 2) == 0) {
                missing.append(" allowAssetPackDeletion");
            }
            throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
        }
        // Whether the flexible flow (the one ShowUpdateDialogAction starts) is offered.
        boolean allowed = info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE);
        int version = info.availableVersionCode();
        StringBuilder sb = new StringBuilder();
        sb.append(logTag).append(" AppUpdateHelper checkUpdate, updateAvailability: ").append(status).append(", isUpdateTypeAllowed: ").append(allowed).append(", availableVersionCode: ").append(version);
        Logger.info(sb.toString());

        // Only availability 2 with the flexible type allowed takes the update path; any other
        // availability goes straight to the pending navigation.
        if (info.updateAvailability() == 2) {
            if (optionFlags != 3) {
                StringBuilder missing = new StringBuilder();
                if ((optionFlags & 1) == 0) {
                    missing.append(" appUpdateType");
                }
                if ((optionFlags & 2) == 0) {
                    missing.append(" allowAssetPackDeletion");
                }
                throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
            }
            if (allowed) {
                AppUpdateHelper helper = this.helper;
                AppUpdateManager manager = appUpdateManager;
                AppCompatActivity activity = (AppCompatActivity) helper.activityRef.get();
                // A collected activity ends the call here, without running the pending navigation.
                if (activity == null) {
                    return Unit.INSTANCE;
                }
                // With isImmediate the flow comes from the activity's preference DataStore through
                // DataFlowWrapper; otherwise it is built from emitTrueSuspendLambda and does not
                // read the stored data.
                Flow dataStore = isImmediate
                        ? new DataFlowWrapper(PreferencesStoreHolderKt.getDataStore(activity).getData(), 7)
                        : FlowKt.flow((collector, continuation) -> EmitTrueSuspendLambdaKt.emitTrueSuspendLambda((FlowCollector) collector, (Continuation) continuation));
                // Launched in the activity's lifecycle scope, so collection stops when that
                // lifecycle is destroyed; the wrapper is given the action whose invoke takes the
                // isAllowed flag.
                FlowKt.launchIn(new FlowWrapper(dataStore, new ShowUpdateDialogAction(helper, manager, info, null), 6),
                        LifecycleOwnerKt.getLifecycleScope(activity));
                return Unit.INSTANCE;
            }
        }

        // pendingNavigation is null after unregister, and then nothing more happens.
        CompositeDelegate navigation = helper.pendingNavigation;
        if (navigation != null) {
            switch (navigation.kind) {
                // Kind 16 requires the target to be a MainActivity; its dialog holder is read
                // through getValue and needs its own activity to be alive.
                case 16: {
                    int dest = MainActivity.DEFAULT_TAB;
                    DialogHolder holder = (DialogHolder) ((MainActivity) navigation.target).dialogHolder.getValue();
                    AppCompatActivity activity = (AppCompatActivity) holder.activityRef.get();
                    if (activity == null) {
                        break;
                    }
                    // The rating prompt: the stored review time decides, then the holder's dialog shows.
                    Flow reviewCheck = new FlowWrapper(PreferencesStoreHolderKt.getDataStore(activity).getData(), activity, 4);
                    FlowKt.launchIn(new FlowWrapper(reviewCheck, new ShowDialogContinuation(holder, null), 6),
                            LifecycleOwnerKt.getLifecycleScope(activity));
                    break;
                }
                default: {
                    // Every other kind requires the target to be a SettingsActivity, or the cast
                    // throws ClassCastException; the toast reports that the update check failed.
                    SettingsActivity activity = (SettingsActivity) navigation.target;
                    Toast.makeText(activity, R.string.check_update_failed, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
