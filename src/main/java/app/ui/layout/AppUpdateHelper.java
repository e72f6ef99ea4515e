/*
 * Drives in-app updates for one activity through the Play Core AppUpdateManager. The constructor
 * registers a result launcher and an InstallStateListener, and requestUpdate asks the manager for
 * update info and hands it to UpdateAvailabilityHandler. unregister undoes the registration and
 * drops the activity, the manager and the pending navigation. The activity is held weakly and the
 * manager is created lazily and cached, so each method first checks that one of them is still
 * available.
 */
package app.ui.layout;


import android.content.Context;
import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.compat2.CompositeDelegate;
import app.logging.Logger;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.datastore.preferences.core.PreferencesKt;
import app.ui.PreferencesStoreHolderKt;

public final class AppUpdateHelper {
    public final WeakReference activityRef;
    public final ActivityResultLauncher updateLauncher;
    public final String logTag;
    public final InstallStateListener installStateListener;
    public AppUpdateManager appUpdateManager;
    public CompositeDelegate pendingNavigation;
    public final boolean isEnabled;

    /**
     * Must run before the activity reaches STARTED, since registerForActivityResult throws when
     * called later; within this class isEnabled is read only by saveLastUpdateCheckTime.
     */
    public AppUpdateHelper(@androidx.annotation.NonNull AppCompatActivity activity, boolean enableFeature) {
        isEnabled = enableFeature;
        logTag = activity.getClass().getSimpleName();
        activityRef = new WeakReference(activity);
        ActivityResultLauncher launcher = null;
        ComponentActivity hostActivity = (AppCompatActivity) activityRef.get();
        if (hostActivity != null) {
            launcher = hostActivity.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                    result -> {
                        // A declined or failed update flow stores the time, so the next prompt waits.
                        Logger.info(logTag + " AppUpdateHelper update flow resultCode: " + result.getResultCode());
                        if (result.getResultCode() != Activity.RESULT_OK) {
                            saveLastUpdateCheckTime(System.currentTimeMillis());
                        }
                    });
        }
        updateLauncher = launcher;
        installStateListener = new InstallStateListener(this);
        // The install listener is registered only if a manager could be made, which needs the
        // activity to be alive.
        AppUpdateManager manager = getAppUpdateManager();
        if (manager != null) {
            manager.registerListener(installStateListener);
        }
    }

    /**
     * The immediate flag goes to the handler unchanged; with no manager available the call does
     * nothing.
     */
    public final void requestUpdate(boolean immediate) {
        AppUpdateManager manager = getAppUpdateManager();
        if (manager == null) {
            return;
        }
        UpdateAvailabilityHandler handler = new UpdateAvailabilityHandler(this, manager, immediate);
        manager.getAppUpdateInfo().addOnSuccessListener(handler::invoke);
    }

    public final void unregister() {
        if (updateLauncher != null) {
            updateLauncher.unregister();
        }
        AppUpdateManager manager = getAppUpdateManager();
        if (manager != null) {
            manager.unregisterListener(installStateListener);
        }
        // After this, getAppUpdateManager returns null, because both the cache and the activity
        // reference are cleared, so later requestUpdate calls do nothing.
        activityRef.clear();
        pendingNavigation = null;
        appUpdateManager = null;
    }

    /**
     * Returns the cached manager, otherwise creates and caches one while the activity is alive,
     * otherwise returns null.
     */
    public final AppUpdateManager getAppUpdateManager() {
        AppUpdateManager authenticator = appUpdateManager;
        if (authenticator != null) {
            return authenticator;
        }
        AppCompatActivity activity = (AppCompatActivity) activityRef.get();
        if (activity == null) {
            return null;
        }
        // Uses the application context so the manager never holds the activity.
        authenticator = AppUpdateManagerFactory.create(activity.getApplicationContext());
        appUpdateManager = authenticator;
        return authenticator;
    }

    /**
     * Writes the time through SaveUpdateCheckTime in a coroutine on the activity's lifecycle
     * scope, and skips the write when the activity is gone or isEnabled is false. Callers pass the
     * current time after a non-OK result and 0 after an install.
     */
    public final void saveLastUpdateCheckTime(long time) {
        AppCompatActivity activity = (AppCompatActivity) activityRef.get();
        if (activity != null && isEnabled) {
            SaveUpdateCheckTime logic = new SaveUpdateCheckTime(time, null);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> PreferencesKt.edit(PreferencesStoreHolderKt.getDataStore(activity), logic, (Continuation) continuation));
        }
    }
}
