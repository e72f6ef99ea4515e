/*
 * Sets up shared app services at startup via androidx.startup. create takes the media repository
 * from the Hilt singleton component, gives the logger its context, attaches Firebase Analytics to
 * the analytics logger, opens MMKV storage, then starts ad initialization in the repository's
 * coroutine scope.
 */
package com.brivinor.photoeditor.startup

import androidx.startup.Initializer

import app.main.SingletonComponentImpl

import app.entry.AppEntryPoint

import app.media3.MediaRepository
import app.media3.mobileAdsInitializer

import app.logging.Logger

import app.storage.MmkvStore

import app.analytics.AnalyticsLogger

import android.content.Context
import android.os.Build

import androidx.core.os.bundleOf

import com.getkeepsafe.relinker.ReLinker
import com.google.firebase.analytics.FirebaseAnalytics
import com.tencent.mmkv.MMKV

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn

class AppInitializer : Initializer<Unit> {
    lateinit var appRepository: MediaRepository
    override fun create(context: Context) {
        appRepository = (EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java) as SingletonComponentImpl)
            .mediaRepository.get() as MediaRepository
        Logger.getInstance().context = context

        val analyticsLogger = AnalyticsLogger.getInstance()
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // These parameters are added to every event this FirebaseAnalytics instance logs
        // afterward.
        firebaseAnalytics.setDefaultEventParameters(
            bundleOf(
                "app_version" to "1.2.2(29)",
                "device_model" to "${Build.MANUFACTURER} ${Build.MODEL}",
                "os_version" to "Android ${Build.VERSION.RELEASE}"
            )
        )
        analyticsLogger.analytics = firebaseAnalytics

        val mmkvStore = MmkvStore.getInstance()
        // If initialization throws, mmkvStore.mmkv stays unset and startup still continues.
        try {
            // Native library is loaded through ReLinker for more reliable loading on older devices
            MMKV.initialize(context) { libName -> ReLinker.loadLibrary(context, libName) }
            mmkvStore.mmkv = MMKV.defaultMMKV()
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error("MMKVManager init error: " + e.message)
        }

        val repository = appRepository
        // launchIn collects this cold flow once in the repository scope, runs the ad setup on the
        // IO dispatcher, and prints any upstream exception so the scope is not cancelled.
        flow { mobileAdsInitializer(repository, this) }
            .flowOn(Dispatchers.IO)
            .catch { e -> e.printStackTrace() }
            .launchIn(repository.coroutineScope)
    }
    /**
     * An empty list means androidx.startup runs this initializer without waiting on any other
     * initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = mutableListOf()
}
