/*
 * Wires each fragment that attaches to a registered FragmentManager to the object that should hear
 * from it; kind picks the wiring and target is that object. Most kinds check the fragment's type
 * and set a listener or callback field on it, so a child dialog or sheet can report back to its
 * host. Kinds 6 and 7 forward every attaching fragment to the host activity or fragment instead.
 * Casts of target are unchecked, so a target of the wrong type throws ClassCastException, and a
 * kind not listed does nothing.
 */
package app.editor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import app.main.BaseFragment
import app.main.BaseLockerActivity
import app.main.BaseActivity
import app.dialog.ConfirmDeleteDialogFragment
import app.mediadetails.FolderPickerSheet
import app.editor.panel.FontPickerFragment
import sheets.ResetListener
import sheets.TextInputDialog
import app.editor.panel.WatermarkFontFragment
import app.editor.panel.WatermarkSettingFragment
import app.gallery.delete.PhotosFragment
import app.gallery.delete.PhotosInitializer
import app.album3.AlbumNameDialog
import app.album3.FingerprintUnlockDialog
import app.ime.ColorPickerListener
import app.editor.save.ColorCallback
import app.editor.save.ColorPickerSheet
import app.editor.save.EditorCallback as SaveEditorCallback
import app.editor.views.EditorMarker
import callback.EditorCallback
import app.editor.save.ExportSheetFragment
import app.editor.save.FileNameCallback
import app.editor.save.FileNameInputDialogFragment
import app.editor.save.FileRenameDialogFragment
import app.editor.save.HexColorDialogFragment
import app.editor.panel.ShadowOptionsFragment

/**
 * Hands each attaching fragment its listener; [kind] selects the wiring used with [target]. The
 * project roles of the merged AttachListener.kt (out of the build): the kinds the app registers.
 */
class AttachListener(val target: Any, val kind: Int) : FragmentOnAttachListener {

    /**
     * Runs once per attach, so a fragment instance the manager recreates gets its field set again
     * when that new instance attaches.
     */
    override fun onAttachFragment(manager: FragmentManager, fragment: Fragment) {
        when (kind) {
            1 -> {
                // This cast runs before any type check, so under kind 1 target must be an
                // EditorCallback for every attaching fragment, even ones that get no field set.
                val host = target as EditorCallback
                if (fragment is FontPickerFragment) {
                    // as? gives null when target is not an EditorMarker, so the picker is left
                    // without a listener instead of throwing.
                    fragment.listener = target as? EditorMarker
                } else if (fragment is TextInputDialog) {
                    // The text sheet the watermark panel opens hands the typed mark back to the panel.
                    fragment.listener = target as ResetListener
                } else if (fragment is WatermarkSettingFragment) {
                    // The watermark settings, watermark font and shadow pages all receive the same
                    // host, each under its own field name.
                    fragment.layerBinder = host
                } else if (fragment is WatermarkFontFragment) {
                    fragment.controller = host
                } else if (fragment is ShadowOptionsFragment) {
                    fragment.editorHost = host
                }
            }
            2 -> if (fragment is HexColorDialogFragment) {
                // The hex dialog does not hold the sheet directly; its callback is a ColorCallback
                // wrapping the target sheet with selector 1.
                fragment.colorCallback = ColorCallback(target as ColorPickerSheet, 1)
            }
            3 -> if (fragment is ColorPickerSheet) {
                fragment.colorListener = target as ColorPickerListener
            }
            4 -> if (fragment is FileRenameDialogFragment) {
                val exportSheet = target as ExportSheetFragment
                // Both callbacks wrap the same export sheet and differ only in their selector: 0
                // for a result, 1 for a cancel.
                fragment.onResult = SaveEditorCallback(exportSheet, 0)
                fragment.onCancelled = SaveEditorCallback(exportSheet, 1)
            }
            5 -> if (fragment is FileNameInputDialogFragment) {
                // ::invoke stores a bound reference to the callback's invoke, so the field holds a
                // plain function tied to the rename dialog.
                fragment.onNameConfirmed = FileNameCallback(target as FileRenameDialogFragment, 1)::invoke
            }
            // No type check here: every fragment attached to the activity's manager is passed on,
            // whatever its class.
            6 -> (target as BaseActivity<*>).onFragmentAttached(fragment)
            7 -> (target as BaseFragment<*>).onChildFragmentAttached(fragment)
            8 -> if (fragment is FingerprintUnlockDialog) {
                fragment.listener = target as BaseLockerActivity<*>
            }
            9 -> {
                val photosFragment = target as PhotosFragment
                if (fragment is ConfirmDeleteDialogFragment) {
                    fragment.listener = photosFragment
                } else if (fragment is FolderPickerSheet) {
                    // As in kind 5, a bound invoke reference is stored, here wrapping the photos
                    // fragment with selector 1.
                    fragment.onAnimationEnd = PhotosInitializer(photosFragment, 1)::invoke
                }
            }
            10 -> if (fragment is AlbumNameDialog) {
                fragment.listener = target as FolderPickerSheet
            }
            // Same as kind 10, but the dialog's listener is an AlbumGroupSheet instead of a
            // FolderPickerSheet.
            12 -> if (fragment is AlbumNameDialog) fragment.listener = target as app.album3.AlbumGroupSheet
            // Kinds 0, 11 and 13 of the original have no caller in the app.
            else -> Unit
        }
    }
}
