package app.album3

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.binding.BottomSheetNewAlbumBinding
import app.locker.ui.SecurityEditorActionListener
import app.main.BaseBottomSheetFragment
import app.ui.ViewBackgroundUtils
import com.brivinor.photoeditor.R

/**
 * Name-input sheet for albums and groups. The arguments are nameType, the code the listener gets
 * back, defaultName, the text to start from, and title, the sheet's title. On confirm the
 * listener's formatItem checks the name: a non-null answer is shown as the error and the sheet
 * stays open, otherwise onItemUpdated takes the name and the sheet closes. onFinished runs whenever the sheet goes away.
 */
class AlbumNameDialog :
    BaseBottomSheetFragment<BottomSheetNewAlbumBinding>(NewAlbumBindingInflater),
    View.OnClickListener {
    var listener: ItemListener? = null

    private val nameType: Int
        get() = arguments?.getInt("nameType") ?: 0

    private val nameInput: AppCompatEditText
        get() = binding!!.root.findViewById(2131361876)

    override fun setupViews() {
        val root = binding!!.root
        // The sheet's title, when the caller gives one ("title").
        arguments?.getString("title")?.let { title ->
            root.findViewById<android.widget.TextView>(2131362129).apply { text = title; visibility = View.VISIBLE }
        }
        arguments?.getString("defaultName")?.let {
            nameInput.setText(it)
            nameInput.setSelection(it.length)
        }
        // Done on the keyboard works as the confirm button.
        nameInput.setOnEditorActionListener(SecurityEditorActionListener(this, 3))
        // cancel, clear and confirm
        root.findViewById<View>(2131361954).setOnClickListener(this)
        root.findViewById<View>(2131361981).setOnClickListener(this)
        root.findViewById<View>(2131362026).setOnClickListener(this)
        dialog?.window?.let { ViewBackgroundUtils.focusAndShowKeyboard(nameInput, it) }
        // Without a title of its own, the sheet says what the name is for: a new album (0), a rename (5, 6) or a new group.
        root.findViewById<TextView>(2131362129).takeIf { it.text.isNullOrEmpty() }?.apply {
            setText(when (nameType) { 0 -> R.string.menu_new_album; 5, 6 -> R.string.action_rename; else -> R.string.menu_new_group })
            visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            2131361954 -> dismissAllowingStateLoss()
            2131361981 -> nameInput.setText("")
            2131362026 -> {
                val name = nameInput.text?.toString()?.trim().orEmpty()
                // A blank name is never taken: for a file it would leave only the extension.
                val error = if (name.isEmpty()) getString(R.string.album_name_empty) else listener?.formatItem(nameType, name)
                if (error != null) {
                    nameInput.error = error
                } else {
                    listener?.onItemUpdated(nameType, name)
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onFinished()
    }
}
