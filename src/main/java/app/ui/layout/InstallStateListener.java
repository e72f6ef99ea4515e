/*
 * Reacts to install state updates for an AppUpdateHelper, as its log messages show: it logs
 * download progress, asks the manager to complete the update once downloaded, resets the stored
 * check time after install, and logs any other status.
 */
package app.ui.layout;

import app.logging.Logger;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final AppUpdateHelper updateHelper;

    public InstallStateListener(AppUpdateHelper appUpdateHelper) {
        updateHelper = appUpdateHelper;
    }

    @Override
    public final void onStateUpdate(InstallState installState) {
        AppUpdateHelper updateHelper = this.updateHelper;
        switch (installState.installStatus()) {
            case 2: {
                String logTag = updateHelper.logTag;
                // Progress is a float percentage, so 5,000,000 of 20,000,000 bytes gives 25.0;
                // with a total of 0 the float division yields NaN or Infinity rather than
                // throwing.
                float progress = installState.bytesDownloaded() * 100.0F / installState.totalBytesToDownload();
                StringBuilder sb = new StringBuilder();
                sb.append(logTag).append(" AppUpdateHelper download progress: ").append(progress).append("%.");
                Logger.debug(sb.toString());
                break;
            }
            // After the download finishes, the manager is asked to complete the update.
            case 11: {
                String logTag = updateHelper.logTag.concat(" AppUpdateHelper installStateUpdateListener downloaded.");
                Logger.info(logTag);
                AppUpdateManager appUpdateManager = updateHelper.getAppUpdateManager();
                // The manager is null once the activity is gone and nothing was cached, and then
                // the downloaded update is not completed here.
                if (appUpdateManager != null) {
                    appUpdateManager.completeUpdate();
                }
                break;
            }
            case 4: {
                String logTag = updateHelper.logTag.concat(" AppUpdateHelper installStateUpdateListener installed.");
                Logger.info(logTag);
                // Saving 0 replaces the stored time, provided the activity is alive and the helper
                // is enabled.
                updateHelper.saveLastUpdateCheckTime(0L);
                break;
            }
            default: {
                String logTag = updateHelper.logTag;
                int installStatus = installState.installStatus();
                StringBuilder sb = new StringBuilder();
                sb.append(logTag).append(" AppUpdateHelper installStateUpdateListener installStatus: ").append(installStatus);
                Logger.info(sb.toString());
                break;
            }
        }
    }
}
