/*
 * Declares a single callback that receives the View of the clicked setting item.
 */
package app.editor.views;

import android.view.View;

public interface SettingItemClickListener {
    void onSettingItemClick(View v);
}
