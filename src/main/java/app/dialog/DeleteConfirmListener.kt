package app.dialog

/**
 * Receives the answer of a delete confirmation (ConfirmDeleteDialogFragment, MessageDialogFragment):
 * requestCode tells the asking action apart, checked is the dialog's confirmation flag.
 */
interface DeleteConfirmListener {
    fun onDeleteConfirmed(requestCode: Int, checked: Boolean)

    fun onDeleteCancelled(requestCode: Int) {}
}
