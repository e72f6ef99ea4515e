/*
 * Handles a click in a list popup by passing the menu item at the clicked position to the menu's
 * callback and then closing the popup.
 */
package app.editor3;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

import app.model2.EditorMenuItem;
import kotlin.collections.CollectionsKt;

public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public final EditorPopupMenu owner;
    public final ListPopupWindow popupWindow;

    public PopupItemClickListener(EditorPopupMenu owner, ListPopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        EditorPopupMenu menu = this.owner;
        // getOrNull returns null for a position outside the item list, so an out-of-range click
        // skips the callback instead of throwing.
        EditorMenuItem item = (EditorMenuItem) CollectionsKt.getOrNull(menu.getItems(), position);
        if (item != null) {
            menu.getCallback().invoke(item);
        }

        // The popup is dismissed whether or not an item was found.
        this.popupWindow.dismiss();
    }
}
