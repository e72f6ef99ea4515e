/*
 * Gives callers one preferences DataStore, bound through a Context extension delegate, and reports
 * whether the current configuration is in night mode. The object repeats both functions for Java
 * callers through @JvmStatic.
 */
package app.ui

import android.content.Context
import android.content.res.Configuration

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// Define the DataStore instance
private val Context.preferencesDataStore: DataStore<Preferences> by preferencesDataStore(name = "preferences")

fun getDataStore(context: Context): DataStore<Preferences> = context.preferencesDataStore

fun isNightMode(context: Context): Boolean {
    // Masks uiMode down to its night bits, so both UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
    // give false.
    return (context.resources.configuration.uiMode and  Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

/** The same two helpers called through one object, from Kotlin and Java alike. */
object PreferencesStoreHolder {
    @JvmStatic
    fun getDataStore(context: Context): DataStore<Preferences> = context.preferencesDataStore

    @JvmStatic
    fun isNightMode(context: Context): Boolean = app.ui.isNightMode(context)
}
