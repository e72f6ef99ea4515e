package app.gl.texture

import android.opengl.GLES20

/**
 * A linked GL program (built by ShaderPrograms.createShaderProgram). getLocation looks a uniform up by
 * name; -1 means the shader has no such uniform.
 */
class ShaderProgram {
    var programId: Int = 0

    fun getLocation(name: String): Int = GLES20.glGetUniformLocation(programId, name)

    fun getUniformLocation(name: String): Int = getLocation(name)

    fun use() = GLES20.glUseProgram(programId)
}
