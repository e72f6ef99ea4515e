package app.editor.save

import app.async.MediaUtils
import app.binding.BottomSheetImageEditorSaveBinding
import com.brivinor.photoeditor.view.EditorSaveView

// Kind 0 receives a new file name, any other kind receives the saving state
class EditorCallback(val owner: ExportSheetFragment, val kind: Int) : (Any?) -> Unit {

	/**
	 * Kind 0 casts p1 to String and other kinds cast it to Boolean, so a value of the wrong type
	 * throws ClassCastException.
	 */
	override fun invoke(p1: Any?) {
		when (kind) {
			0 -> {
				owner.newFileName = p1 as String
				// The shown file name gets the extension for the current shareFormat.
				val newFile = owner.newFileName + MediaUtils.getImageExtension(owner.shareFormat)
				(owner.binding as BottomSheetImageEditorSaveBinding).fileNameText.setText(newFile)
			}
			else -> {
				val contest = p1 as Boolean
				// A repeated saving state is ignored, so the save view changes only on
				// transitions.
				if (owner.pendingSave != contest) {
					owner.pendingSave = contest
					if (contest) {
						// Switch the save view into the saving state
						(owner.binding as BottomSheetImageEditorSaveBinding).saveView.setSavingState(true, false)
						ExportSheetFragment.onSaveViewReady(owner)
					} else {
						// Switch the save view back to its idle state
						val image: EditorSaveView = (owner.binding as BottomSheetImageEditorSaveBinding).saveView
						image.setSavingState(false, true)
					}
				}
			}
		}
	}
}
