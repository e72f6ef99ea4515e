/*
 * Coroutine step that receives a boolean isAllowed and, when it is true, starts the flexible Play
 * Core update flow for the AppUpdateInfo it was built with. Each invoke builds a fresh copy
 * through create, so separate values never share isAllowed. The flow's result then goes to the
 * launcher registered by AppUpdateHelper, which stores the time when the result is not OK.
 */
package app.ui.layout;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.play.core.appupdate.AppUpdateInfo;

import com.google.android.play.core.appupdate.AppUpdateManager;

import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;

import kotlin.coroutines.Continuation;

import app.logging.Logger;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.Unit;

public final class ShowUpdateDialogAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean isAllowed;
    public final AppUpdateHelper helper;
    public final AppUpdateManager appUpdateManager;
    public final AppUpdateInfo appUpdateInfo;

    public ShowUpdateDialogAction(AppUpdateHelper appUpdateHelper,
            AppUpdateManager manager,
            AppUpdateInfo appUpdateInfo,
            Continuation continuation) {
        super(2, continuation);
        helper = appUpdateHelper;
        appUpdateManager = manager;
        this.appUpdateInfo = appUpdateInfo;
    }

    public final Continuation create(Object obj,
            Continuation continuation) {
        ShowUpdateDialogAction action = new ShowUpdateDialogAction(helper, appUpdateManager, appUpdateInfo, continuation);
        // The argument is unboxed, so a null value throws NullPointerException.
        action.isAllowed = (boolean) obj;
        return action;
    }

    public final Object invoke(Object obj,
            Object obj2) {
        boolean allowed = (boolean) obj;
        // invoke boxes the flag, passes it to create and runs the copy at once with Unit as the
        // resumed value.
        return ((ShowUpdateDialogAction) create(Boolean.valueOf(allowed), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure; the body never suspends.
        ResultKt.throwOnFailure(obj);
        boolean updatePeriodAllowed = isAllowed;
        String logTag = helper.logTag;
        StringBuilder sb = new StringBuilder();
        sb.append(logTag).append(" AppUpdateHelper checkUpdateDate: ").append(updatePeriodAllowed);
        Logger.info(sb.toString());

        // When false, only the log line is written and the step ends.
        if (updatePeriodAllowed) {
            // Update options validation; both required flags are always set.
            byte optionFlags = (byte) ((byte) ((byte) (0 | 1) | 2) | 2);
            if (optionFlags != 3) {
                StringBuilder missing = new StringBuilder();
                if ((1 & optionFlags) == 0) {
                    missing.append(" appUpdateType");
                }
                if ((optionFlags & 2) == 0) {
                    missing.append(" allowAssetPackDeletion");
                }
                throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
            }
            AppUpdateInfo info = appUpdateInfo;
            // The options use the flexible type whatever isImmediate was in
            // UpdateAvailabilityHandler; isImmediate only changes where the boolean comes from.
            AppUpdateOptions updateOptions = AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE);
            ActivityResultLauncher updateLauncher = helper.updateLauncher;
            // The launcher is null if the activity was gone at construction. The manager starts the
            // flow at most once for the same info.
            if (updateLauncher != null && info != null && info.isUpdateTypeAllowed(updateOptions)) {
                // The flow is launched through updateLauncher, so its result lands in the callback
                // registered in AppUpdateHelper's constructor.
                appUpdateManager.startUpdateFlowForResult(info, updateLauncher, updateOptions);
            }
        }
        return Unit.INSTANCE;
    }
}
