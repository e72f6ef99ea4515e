package app.editor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import app.editor.panel.FontPickerFragment

/**
 * Wires the mosaic panel's menu pages as the pager attaches (or re-attaches) them: a picked menu
 * item reaches the panel through the fragment's listener. Other fragments are ignored.
 */
class FragmentAttachDispatcher(private val panel: MosaicPanel) : FragmentOnAttachListener {
    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        if (fragment is FontPickerFragment) fragment.listener = panel
    }
}
