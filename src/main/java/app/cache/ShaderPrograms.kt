package app.cache

import android.opengl.GLES20
import app.gl.texture.ShaderProgram
import app.support.AppSupport

/**
 * The GL program role of the merged [MediaUtils] class (which stays out of the build).
 */
object ShaderPrograms {

    /**
     * Compiles both shaders and links them into a new program. The shaders are
     * detached and deleted afterwards, also when compiling or linking fails.
     */
    @JvmStatic
    fun createShaderProgram(vertexShaderCode: String, fragmentShaderCode: String): ShaderProgram {
        var vertexShader = 0
        var fragmentShader = 0
        val shaderProgram = ShaderProgram()
        try {
            vertexShader = AppSupport.compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode)
            fragmentShader = AppSupport.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode)

            shaderProgram.programId = GLES20.glCreateProgram()
            // A zero id is returned unlinked and without an error.
            if (shaderProgram.programId != 0) {
                GLES20.glAttachShader(shaderProgram.programId, vertexShader)
                GLES20.glAttachShader(shaderProgram.programId, fragmentShader)
                GLES20.glLinkProgram(shaderProgram.programId)
                val iArr = IntArray(1)
                GLES20.glGetProgramiv(shaderProgram.programId, GLES20.GL_LINK_STATUS, iArr, 0)
                if (iArr[0] == 0) {
                    val infoLog = GLES20.glGetProgramInfoLog(shaderProgram.programId)
                    GLES20.glDeleteProgram(shaderProgram.programId)
                    throw RuntimeException(
                        "Error linking program: " + infoLog
                    )
                }
            }
            return shaderProgram
        } finally {
            GLES20.glDetachShader(shaderProgram.programId, vertexShader)
            GLES20.glDetachShader(shaderProgram.programId, fragmentShader)
            GLES20.glDeleteShader(vertexShader)
            GLES20.glDeleteShader(fragmentShader)
        }
    }
}
