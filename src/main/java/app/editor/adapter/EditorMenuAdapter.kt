/*
 * Fills each row of a list-backed menu from an EditorMenuItem, reusing the recycled view when one
 * is given and inflating the item layout otherwise. Every bind sets the text, colour, icon and
 * indicator visibility again, so a reused row keeps nothing from its previous item.
 */
package app.editor.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.model2.EditorMenuItem
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity

class EditorMenuAdapter(activity: ImageEditorActivity, val items: ArrayList<EditorMenuItem>) : ArrayAdapter<EditorMenuItem>(activity, R.layout.view_bottom_navigation_item, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var currentView = convertView
        if (currentView == null) {
            currentView = View.inflate(parent.context, R.layout.view_bottom_navigation_item, null)
        }
        val info = items[position]
        val image = currentView!!.findViewById<ImageView>(R.id.image)
        val title = currentView.findViewById<TextView>(R.id.title)
        title.setText(info.title)
        title.setTextColor(info.textColor)
        // An iconRes of -1 means the item has no icon, and GONE removes the image from the layout.
        if (info.iconRes != -1) {
            image.visibility = View.VISIBLE
            image.setImageResource(info.iconRes)
            image.setColorFilter(info.iconTint)
        } else {
            image.visibility = View.GONE
        }
        // INVISIBLE, unlike GONE, keeps the indicator's space, so rows stay aligned whether or not
        // it shows.
        currentView.findViewById<View>(R.id.indicator).visibility = if (!info.isVisible) View.INVISIBLE else View.VISIBLE
        return currentView
    }
}
