package app.ui.layout;

import app.main.BaseLockerActivity;

import android.content.Context;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.appupdate.ListenerRegistry;
import app.appupdate.UpdateManager;
import app.appupdate.UpdateManagerFactory;
import app.appupdate.UpdateManagerImpl;
import app.appupdate.UpdateRunnable;
import app.appupdate.UpdateService;
import app.compat2.CompositeDelegate;
import app.context.ContextModule;
import app.install.InstallException;
import app.playcore.PlayLogger;
import app.playcore.ServiceConnector;
import app.tasks.TaskSource;
import app.tasks.UpdateExecutors;
import app.tasks.UpdateTask;
import app.updates.UpdateManagerHolder;

import java.lang.ref.WeakReference;

import app.launch.CoroutineLauncher;

/**
 * Ties the update flow to one activity through a weak reference. After unregister, every entry
 * point does nothing.
 */
public final class AppUpdateHelper {
    public final WeakReference activityRef;
    public final ActivityResultLauncher updateLauncher;
    public final String logTag;
    public final InstallStateListener installStateListener;
    public UpdateManager appUpdateManager;
    public CompositeDelegate pendingNavigation;
    public final boolean isEnabled;

    /**
     * Must run while the activity can still register for results. Registering once it is started
     * throws IllegalStateException.
     */
    public AppUpdateHelper(@androidx.annotation.NonNull BaseLockerActivity activity, boolean enableFeature) {
        isEnabled = enableFeature;
        logTag = activity.getClass().getSimpleName();
        activityRef = new WeakReference(activity);
        ActivityResultLauncher launcher = null;
        ComponentActivity hostActivity = (AppCompatActivity) activityRef.get();
        // The launcher stays null when the activity is already gone, and later launches are
        // skipped.
        if (hostActivity != null) {
            launcher = hostActivity.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                    new androidx.media3.exoplayer.trackselection.f_2(this, 5));
        }
        updateLauncher = launcher;
        installStateListener = new InstallStateListener(this);
        UpdateManager manager = getAppUpdateManager();
        if (manager != null) {
            UpdateManagerImpl managerEx = (UpdateManagerImpl) manager;
            InstallStateListener listener = installStateListener;
            // Locks the manager, then its registry. unregister takes the same order, so keep them
            // matching.
            synchronized (managerEx) {
                ListenerRegistry installListener = managerEx.listenerRegistry;
                synchronized (installListener) {
                    installListener.logger.info("registerListener");
                    installListener.listeners.add(listener);
                    installListener.updateListenerState();
                }
            }
        }
    }

    /**
     * Does nothing without a manager, for example after unregister or once the activity has been
     * collected.
     */
    public final void requestUpdate(boolean immediate) {
        UpdateManager manager = getAppUpdateManager();
        if (manager == null) {
            return;
        }
        UpdateManagerImpl managerEx = (UpdateManagerImpl) manager;
        String packageName = managerEx.context.getPackageName();
        UpdateService service = managerEx.service;
        ServiceConnector connector = service.connector;
        UpdateTask task;
        // Without a connector, the task is created already failed with code -9. The listener is
        // still attached to it.
        if (connector == null) {
            Object[] args = new Object[] {-9};
            PlayLogger logger = UpdateService.logger;
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", PlayLogger.format(logger.tag, "onError(%d)", args));
            }
            InstallException exception = new InstallException(-9);
            task = new UpdateTask();
            task.setException(exception);
        } else {
            Object[] args = new Object[] {packageName};
            UpdateService.logger.info("requestUpdateInfo(%s)", args);
            TaskSource taskSource = new TaskSource();
            UpdateRunnable infoTask = new UpdateRunnable(service, taskSource, packageName, taskSource);
            // The info request runs on the connector's handler thread, and its result completes
            // taskSource.task.
            UpdateRunnable postTask = new UpdateRunnable(connector, taskSource, taskSource, infoTask, 2);
            connector.getHandler().post(postTask);
            task = taskSource.task;
        }
        androidx.media3.exoplayer.trackselection.f_2 callback = new androidx.media3.exoplayer.trackselection.f_2(
                new UpdateAvailabilityHandler(this, manager, immediate), 6);
        // The result is handed to UpdateAvailabilityHandler, which keeps the immediate flag.
        task.addListener(UpdateExecutors.DEFAULT, callback);
    }

    /**
     * Call once the activity is finishing. It removes the listener added in the constructor.
     */
    public final void unregister() {
        if (updateLauncher != null) {
            updateLauncher.unregister();
        }
        UpdateManager manager = getAppUpdateManager();
        if (manager != null) {
            UpdateManagerImpl managerEx = (UpdateManagerImpl) manager;
            InstallStateListener listener = installStateListener;
            synchronized (managerEx) {
                ListenerRegistry installListener = managerEx.listenerRegistry;
                synchronized (installListener) {
                    installListener.logger.info("unregisterListener");
                    if (listener == null) {
                        throw new NullPointerException("Unregistered Play Core listener should not be null.");
                    }
                    installListener.listeners.remove(listener);
                    installListener.updateListenerState();
                }
            }
        }
        // Clearing the reference makes getAppUpdateManager return null afterwards, so no new
        // manager is built.
        activityRef.clear();
        pendingNavigation = null;
        appUpdateManager = null;
    }

    public final UpdateManager getAppUpdateManager() {
        // Cached after the first lookup. It is rebuilt only while the activity still exists.
        UpdateManager authenticator = appUpdateManager;
        if (authenticator != null) {
            return authenticator;
        }
        AppCompatActivity activity = (AppCompatActivity) activityRef.get();
        if (activity == null) {
            return null;
        }
        Context context = activity.getApplicationContext();
        UpdateManagerFactory result;
        // One factory per process, created under the class lock so concurrent callers share it.
        synchronized (UpdateManagerHolder.class) {
            if (UpdateManagerHolder.instance == null) {
                Context appContext = context.getApplicationContext();
                // Uses the application context so the factory never holds the activity. It falls
                // back to context only if that is null.
                ContextModule notifyHelper = new ContextModule(appContext != null ? appContext : context, 1);
                UpdateManagerHolder.instance = new UpdateManagerFactory(notifyHelper);
            }
            result = UpdateManagerHolder.instance;
        }
        authenticator = (UpdateManager) result.managerProvider.provide();
        appUpdateManager = authenticator;
        return authenticator;
    }

    public final void saveLastUpdateCheckTime(long time) {
        AppCompatActivity activity = (AppCompatActivity) activityRef.get();
        // Writes only when the activity is alive and the feature is enabled. The work is cancelled
        // with the activity's lifecycle scope.
        if (activity != null && isEnabled) {
            SavePreferenceLambda logic = new SavePreferenceLambda(activity, time, null);
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, logic, 3);
        }
    }
}
