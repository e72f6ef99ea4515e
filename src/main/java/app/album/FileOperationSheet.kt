package app.album

import android.os.Bundle
import android.os.Parcelable
import app.mediadetails.FolderPickerSheet

/**
 * The folder picker that moves ([isMove]) or copies [fileEntries] into another album.
 */
fun createFileOperationFragment(
    fileEntries: List<Parcelable>, isMove: Boolean
): FolderPickerSheet {
    val bottomSheet = FolderPickerSheet()
    val args = Bundle()
    args.putBoolean("isMove", isMove)
    args.putInt("mediaListType", 0)
    // Copied because putParcelableArrayList takes an ArrayList.
    args.putParcelableArrayList("fileEntries", ArrayList(fileEntries))
    bottomSheet.arguments = args
    return bottomSheet
}
