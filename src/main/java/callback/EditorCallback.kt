package callback

/** An editor panel that can be put back to its starting state. */
interface EditorCallback {
    fun onReset()
}
