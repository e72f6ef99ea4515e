/*
 * Handles a click on a popup list row: it looks up the row's MenuItemData by position, ignores
 * rows that are out of range or disabled, and otherwise reports the item and its position to the
 * callback before closing the popup.
 */
package app.image;

import app.album2.MenuItemData;

import kotlin.collections.CollectionsKt;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

import kotlin.jvm.functions.Function2;

import java.util.List;

public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {

    public final List items;
    public final Function2 onItemSelected;
    public final ListPopupWindow popupWindow;

    public DropdownItemClickListener(List items, Function2 onItemSelected, ListPopupWindow popupWindow) {
        this.items = items;
        this.onItemSelected = onItemSelected;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        MenuItemData menuItemData = (MenuItemData) CollectionsKt.getOrNull(this.items, position);
        // getOrNull yields null for a position past the end of the list, so such a click does
        // nothing, and a disabled item also leaves the popup open.
        if (menuItemData == null || !menuItemData.getEnable()) {
            return;
        }
        Integer position_ = position;
        this.onItemSelected.invoke(menuItemData, position_);
        this.popupWindow.dismiss();
    }
}
