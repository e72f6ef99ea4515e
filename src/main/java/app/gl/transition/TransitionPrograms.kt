package app.gl.transition

import app.cache.ShaderPrograms
import app.gl.texture.ShaderProgram
import com.brivinor.cryptlib.CryptLib

/** The transition programs: base vertex shader 36 with each transition fragment shader 37..51. */
object TransitionPrograms {
    fun createAll(): List<ShaderProgram> {
        val vertex = CryptLib.INSTANCE.decryptString(36)
        return (37..51).map { ShaderPrograms.createShaderProgram(vertex, CryptLib.INSTANCE.decryptString(it)) }
    }
}
