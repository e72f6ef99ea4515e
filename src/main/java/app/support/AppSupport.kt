package app.support

import android.opengl.GLES20
import androidx.appcompat.app.AppCompatDelegate
import app.settings.ThemeConfig

object AppSupport {
    /**
     * Applies the theme chosen in the settings to every activity: follow the system, always light
     * or always dark. An unrecognized value follows the system.
     */
    @JvmStatic
    fun applyNightMode(themeConfig: ThemeConfig?) {
        val mode = when (themeConfig) {
            ThemeConfig.THEME_CONFIG_LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            ThemeConfig.THEME_CONFIG_DARK -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    /** Compiles one shader of [type] from [source] and returns its id. */
    @JvmStatic
    fun compileShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }

    @JvmStatic
    fun checkGlError(op: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) throw RuntimeException("$op: glError $error")
    }
}
