/*
 * Fallback handlers for failed flows, each emitting a replacement value instead of passing the
 * exception on: null, an ErrorResult2 with code 0, an empty list, or empty Preferences. All but
 * FlowErrorHandler also log the error.
 */
package app.albums

import android.util.Log
import androidx.datastore.preferences.core.emptyPreferences
import app.logging.Logger
import app.model2.ErrorResult2
import kotlinx.coroutines.flow.FlowCollector

private const val TAG = "FirebaseSessionsRepo"

suspend fun FlowCollector<Any?>.NullFlowErrorHandler(error: Throwable){
    error.printStackTrace()
    emit(null)
}
/**
 * Unlike the others, it logs nothing and hands the error itself to the collector.
 */
suspend fun FlowCollector<Any>.FlowErrorHandler (error: Throwable){
    emit(ErrorResult2(error, 0))
}
suspend fun FlowCollector<Any?>.FlowErrorHandler2(error: Throwable){
    error.printStackTrace()
    Logger.w("AppRepository query medias error: ${error.message}")
    emit(emptyList<Any?>())
}
suspend fun FlowCollector<Any?>.FlowErrorHandler3(error: Throwable){
    Log.e(TAG, "Error reading stored session data.", error)
    emit(emptyPreferences())
}
