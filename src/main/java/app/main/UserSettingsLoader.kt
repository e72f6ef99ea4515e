/*
 * Reads the first emitted user settings and returns early if there are none or they are not
 * GallerySettings. Otherwise it copies the dynamic-theme choice to the app and tracker, and
 * applies night mode.
 */
package app.main

import app.bitmapcache.ActivityTracker
import app.settings.GallerySettings
import app.support.AppSupport
import com.brivinor.photoeditor.base.BaseApplication
import kotlinx.coroutines.flow.firstOrNull

suspend fun BaseApplication.loadUserSettings() {
    val user = appDataStores.userSettingsData.firstOrNull() as? GallerySettings ?: return
    this.initialized = user.useDynamicTheme
    (this.activityLifecycleCallbacks as ActivityTracker).applyDynamicTheme = user.useDynamicTheme
    AppSupport.applyNightMode(user.themeConfig)
}
