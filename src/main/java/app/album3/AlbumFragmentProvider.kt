/*
 * Serves as a no-argument callback whose result depends on selector. A selector of 0 builds the
 * album grid adapter, and 1 returns the sheet's default view-model creation extras with a Hilt
 * creation callback attached. Any other value opens the album-name dialog and returns Unit.
 */
package app.album3

import android.os.Bundle
import album.ui.AlbumGridAdapter
import app.editor.ActionHandler
import app.editor.LambdaDispatcher
import dagger.hilt.android.lifecycle.withCreationCallback

class AlbumFragmentProvider(
  val owner: AlbumGroupSheet,
  val selector: Int
) : Function0<Any?> {
  override fun invoke(): Any? = when (selector) {
    // The nested provider uses selector 2, so invoking it falls to the else branch and shows the
    // new-album dialog.
    0 -> AlbumGridAdapter(AlbumFragmentProvider(owner, 2),
          ActionHandler(
            owner, 13
          )
        )
    1 -> owner.defaultViewModelCreationExtras.withCreationCallback(LambdaDispatcher(owner, 28) as (app.main.ViewModelCreator) -> androidx.lifecycle.ViewModel)
    else -> AlbumNameDialog().apply {
          arguments = Bundle().also {
            it.putInt("nameType", 2)
          }
        }.show(owner.childFragmentManager, "new_album")
  }
}
