package sheets

/** The editor behind TextInputDialog: onTextSaved takes the saved text, onDismissed runs after every close. */
interface ResetListener {
    fun onTextSaved(text: String)

    fun onDismissed() {}
}
