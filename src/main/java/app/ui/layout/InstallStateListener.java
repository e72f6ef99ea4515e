package app.ui.layout;

import android.util.Log;

import com.google.android.play.core.install.zza;

import app.appupdate.UpdateManager;
import app.appupdate.UpdateManagerImpl;
import app.appupdate.UpdateRunnable;
import app.appupdate.UpdateService;
import app.install.InstallException;
import app.logging.Logger;
import app.playcore.PlayLogger;
import app.playcore.ServiceConnector;
import app.tasks.TaskSource;
import app.tasks.UpdateTask;

/**
 * Receives install state changes for one helper and logs them under its logTag.
 */
public final class InstallStateListener {
    public final AppUpdateHelper updateHelper;

    public InstallStateListener(AppUpdateHelper appUpdateHelper) {
        updateHelper = appUpdateHelper;
    }

    public final void onInstallStateUpdated(zza installState) {
        AppUpdateHelper updateHelper = this.updateHelper;
        switch (installState.a) {
            case 2: {
                String logTag = updateHelper.logTag;
                // This is float division, so a total of 0 gives NaN or Infinity instead of
                // throwing. Example: 50 of 200 logs 25.0%.
                float progress = installState.b * 100.0F / installState.c;
                StringBuilder sb = new StringBuilder();
                sb.append(logTag).append(" AppUpdateHelper download progress: ").append(progress).append("%.");
                Logger.debug(sb.toString());
                break;
            }
            // After the download finishes, an update completion is posted to the service
            // connector's handler.
            case 11: {
                String logTag = updateHelper.logTag.concat(" AppUpdateHelper installStateUpdateListener downloaded.");
                Logger.info(logTag);
                UpdateManager appUpdateManager = updateHelper.getAppUpdateManager();
                if (appUpdateManager != null) {
                    UpdateManagerImpl manager = (UpdateManagerImpl) appUpdateManager;
                    String packageName = manager.context.getPackageName();
                    UpdateService taskManager = manager.service;
                    ServiceConnector executor = taskManager.connector;
                    // Without a connector, the error is logged and nothing is posted.
                    if (executor == null) {
                        Object[] args = new Object[] {-9};
                        PlayLogger logger = UpdateService.logger;
                        if (Log.isLoggable("PlayCore", 6)) {
                            Log.e("PlayCore", PlayLogger.format(logger.tag, "onError(%d)", args));
                        }
                        InstallException exception = new InstallException(-9);
                        UpdateTask taskHolder = new UpdateTask();
                        taskHolder.setException(exception);
                    } else {
                        Object[] args = new Object[] {packageName};
                        UpdateService.logger.info("completeUpdate(%s)", args);
                        TaskSource taskSource = new TaskSource();
                        // The inner runnable carries the package name. The outer one runs it on
                        // the connector.
                        UpdateRunnable completeTask = new UpdateRunnable(taskManager, taskSource, taskSource, packageName, 1);
                        UpdateRunnable updateTask = new UpdateRunnable(executor, taskSource, taskSource, completeTask, 2);
                        executor.getHandler().post(updateTask);
                    }
                }
                break;
            }
            // Once installed, the saved time resets to 0. This is skipped when the activity is
            // gone or the helper is disabled.
            case 4: {
                String logTag = updateHelper.logTag.concat(" AppUpdateHelper installStateUpdateListener installed.");
                Logger.info(logTag);
                updateHelper.saveLastUpdateCheckTime(0L);
                break;
            }
            // Other statuses are only logged.
            default: {
                String logTag = updateHelper.logTag;
                int installStatus = installState.a;
                StringBuilder sb = new StringBuilder();
                sb.append(logTag).append(" AppUpdateHelper installStateUpdateListener installStatus: ").append(installStatus);
                Logger.info(sb.toString());
                break;
            }
        }
    }
}
