package support

import android.app.ActivityManager
import android.content.Context

/**
 * True when the device reports OpenGL ES 3.0 or later (reqGlEsVersion 0x30000 and up).
 */
val Context.isOpenGlEs3Supported: Boolean
    get() {
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return am.deviceConfigurationInfo.reqGlEsVersion >= 0x30000
    }

/** All transition programs, for a random pick. */
fun buildServiceList(): List<app.gl.texture.ShaderProgram> = app.gl.transition.TransitionPrograms.createAll()
