/*
 * Routes keyboard editor actions to one of four screens, with alt choosing how target is cast and
 * which control reacts. For modes 0 and 1 and the fallback, action id 6 replays a click on that
 * screen's confirm-style button; mode 2 runs a search on action id 3. The listener returns true
 * only for the action id it handles, leaving other ids to default processing. A target of the
 * wrong type for its alt throws ClassCastException.
 */
package app.locker.ui

import android.view.KeyEvent
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.binding.BottomSheetNewAlbumBinding
import app.binding.ActivitySetSecurityQuestionBinding
import app.binding.ActivityVerifySecurityQuestionBinding
import app.album3.AlbumNameDialog
import app.ui.layout.SearchPanelController
import app.viewmodel.updateSearchHistory
import kotlinx.coroutines.launch
import com.brivinor.photoeditor.ui.locker.SetSecurityQuestionActivity
import com.brivinor.photoeditor.ui.locker.VerifySecurityQuestionActivity

internal class SecurityEditorActionListener(
    private val target: Any,
    private val alt: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        when (alt) {
            0 -> {
                return if (actionId == 6) {
                    ((target as SetSecurityQuestionActivity).binding as ActivitySetSecurityQuestionBinding).submitButton.performClick()
                    true
                } else {
                    false
                }
            }
            1 -> {
                return if (actionId == 6) {
                    ((target as VerifySecurityQuestionActivity).binding as ActivityVerifySecurityQuestionBinding).confirmButton.performClick()
                    true
                } else {
                    false
                }
            }
            2 -> {
                // Action id 3 is consumed even when the query is empty: an empty search does
                // nothing, yet the event still counts as handled.
                if (actionId == 3) {
                    val controller = target as SearchPanelController
                    val searchView = controller.searchView
                    val query = searchView.text.toString()

                    if (query.isNotEmpty()) {
                        searchView.clearFocusAndHideKeyboard()
                        val viewModel = controller.viewModel
                        // The history update runs asynchronously in the view model's scope, so
                        // showResults is called without waiting for it to finish.
                        viewModel.viewModelScope.launch { viewModel.updateSearchHistory(query) }
                        controller.showResults(query)
                    }
                    return true
                }
                return false
            }
            else -> {
                if (actionId == 6) {
                    ((target as AlbumNameDialog).binding!! as BottomSheetNewAlbumBinding).secondButton.performClick()
                    return true
                }
                return false
            }
        }
    }
}
