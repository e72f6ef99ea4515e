/*
 * Window and lifecycle helpers for activities. They hide or show system bars, using the insets
 * controller from API 30 and systemUiVisibility flags below it. They run suspend blocks in the
 * activity's lifecycleScope and show a cancelable Material confirm dialog wired to two callbacks.
 * The object forwards to these functions, marks two of them @JvmStatic, and adds a launch that
 * waits for RESUMED.
 */
package app.ui

import android.content.res.Configuration
import android.graphics.Color
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import app.main.BaseActivity
import app.main.DialogActionListener

import kotlinx.coroutines.launch

fun immersiveStatusBar(activity: BaseActivity<*>) {
    // With a null window nothing is changed.
    activity.window?.let { window ->
        window.statusBarColor = Color.TRANSPARENT
        // 隐藏状态栏
        WindowInsetsControllerCompat(window, window.decorView).hide(WindowInsetsCompat.Type.statusBars())
        // 顶部向下划出系统状态栏
        WindowInsetsControllerCompat(window, window.decorView).systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

fun launchWithLifecycle(activity: AppCompatActivity, block: suspend () -> Unit) {
    // The coroutine runs once and is cancelled at DESTROYED; it is not paused when the activity
    // stops.
    activity.lifecycleScope.launch {
        block()
    }
}

fun launchRepeatedOnStarted(activity: BaseActivity<*>, block: suspend () -> Unit) {
    activity.lifecycleScope.launch {
        // repeatOnLifecycle cancels block on each stop and starts it from the beginning on each
        // start, so block must tolerate being restarted.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            block()
        }
    }
}

fun setSystemBarsVisible(activity: AppCompatActivity, visible: Boolean) {
    val window = activity.window
    // This is the same night test as isNightMode. In dark mode the light status bar flag is left
    // out.
    val isDark = (activity.resources.configuration.uiMode and  Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    if (visible) {
        if (VERSION.SDK_INT >= VERSION_CODES.R) {
            WindowInsetsControllerCompat(window!!, window.decorView).show(WindowInsetsCompat.Type.systemBars()
            )
        } else {
            window!!.decorView.systemUiVisibility = if (!isDark) View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        // In the visible case, on every API level, content is laid out edge to edge and the
        // navigation bar icons are set for light mode unless isDark.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightNavigationBars = !isDark
    } else {
        if (VERSION.SDK_INT >= VERSION_CODES.R) {
            WindowInsetsControllerCompat(window!!, window.decorView).hide(WindowInsetsCompat.Type.systemBars())
        } else {
            // Below API 30, hiding replaces the whole systemUiVisibility value with the immersive
            // sticky flag set, adding the light status bar flag outside dark mode.
            window!!.decorView.systemUiVisibility = if (!isDark) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_IMMERSIVE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION else View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_IMMERSIVE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }
}

fun showConfirmDialog(
    activity: AppCompatActivity,
    title: Int,
    message: Int,
    positive: Int,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // The callbacks are reached only through the button listeners; back or an outside tap fires no
    // button listener.
    MaterialAlertDialogBuilder(activity)
        .setTitle(title)
        .setCancelable(true)
        .setMessage(message)
        .setPositiveButton(positive, DialogActionListener(onConfirm, 2))
        .setNegativeButton(2131951819, DialogActionListener(onCancel, 3))
        .show()
}

/** The window and lifecycle helpers called through one object, from Kotlin and Java alike. */
object WindowStyleUtils {
    fun immersiveStatusBar(activity: BaseActivity<*>) = app.ui.immersiveStatusBar(activity)

    @JvmStatic
    fun launchWithLifecycle(activity: AppCompatActivity, block: suspend () -> Unit) = app.ui.launchWithLifecycle(activity, block)

    fun launchRepeatedOnStarted(activity: BaseActivity<*>, block: suspend () -> Unit) = app.ui.launchRepeatedOnStarted(activity, block)

    @JvmStatic
    fun setSystemBarsVisible(activity: AppCompatActivity, visible: Boolean) = app.ui.setSystemBarsVisible(activity, visible)

    /** The block waits until the activity is resumed; it is cancelled when the activity is destroyed. */
    fun launchActivityWhenResumed(activity: AppCompatActivity, block: suspend () -> Unit) {
        // Unlike launchRepeatedOnStarted, the block is suspended while the activity is below
        // RESUMED and then continues where it stopped, rather than restarting.
        activity.lifecycleScope.launchWhenResumed { block() }
    }
}
