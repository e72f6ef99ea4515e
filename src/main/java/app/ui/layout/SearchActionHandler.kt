/*
 * Handles an item picked in the search panel. kind is fixed at construction and decides how the
 * untyped data is cast and used.
 */
package app.ui.layout

import android.content.Intent
import app.model2.SearchInfo
import app.model2.SearchTimeData
import com.brivinor.photoeditor.ui.list.MediaListActivity

class SearchActionHandler(private val viewModel: SearchPanelController, private val kind: Int) :
    Function1<Any, Unit> {
    override fun invoke(data: Any) {
        // 0: put the picked text into the search box; otherwise open the search result list
        if (kind==0){
            val it = data as String
            viewModel.searchView.editText.setText(it)
            // Puts the cursor after the inserted text rather than at the start.
            viewModel.searchView.editText.setSelection(it.length)
        }else{
            val it = data as SearchTimeData
            // Opens MediaListActivity with media type 5 and a SearchInfo built from the picked
            // entry's search type, time name and year.
            viewModel.activity.startActivity(Intent(
                viewModel.activity,
                MediaListActivity::class.java
            ).putExtra(
                "key_media_type",
                5
            ).putExtra(
                "key_search_info",
                SearchInfo(it.searchType,it.timeName,it.currentYear)
            ))
        }
    }
}
