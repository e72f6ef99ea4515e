package app.editor.adapter

import android.view.View
import app.binding.PhotoPlayerBinding

// Names the menu-item adapters read for the views of PhotoPlayerBinding's menu variant (type 2):
// the EditMenuView, the background badge and the title text.
val PhotoPlayerBinding.editMenu: View get() = detailView
val PhotoPlayerBinding.menuView: View get() = detailView
val PhotoPlayerBinding.badge: View get() = photoImage
val PhotoPlayerBinding.label: View get() = imageFrame
val PhotoPlayerBinding.nameText: View get() = imageFrame
