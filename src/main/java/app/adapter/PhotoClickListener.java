/*
 * Handles taps on rows in several editor, GIF, lock-pad and main-screen lists, with the branch
 * chosen by a kind number and the tapped position and owning object fixed at construction. Most
 * branches move a single selected position on the target adapter and pass the index to its
 * callback; a few only report the tap or start another screen.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.bitmapcache.VibrationHelper;

import app.editor.adapter.BlurOptionAdapter;
import app.editor.adapter.PhotoAdjustAdapter;
import app.editor.adapter.PhotoFilterAdapter;

import app.locker2.DigitPadAdapter;

import app.model2.BlurData;
import app.model2.PhotoAdjustmentData;

import com.brivinor.photoeditor.ui.list.MediaListActivity;
import com.brivinor.photoeditor.ui.main.MainActivity;
import com.brivinor.photoeditor.ui.trash.TrashActivity;

import photoeditor.ui.gif.GifPhotoAdapter;
import photoeditor.ui.gif.GifQualityAdapter;

import java.util.ArrayList;

public final class PhotoClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; values 0 to 6 have cases and any other value is handled as the
     * photo-filter branch.
     */
    public final int kind;
    public final int position;
    /**
     * Adapter owning the row, or the MainActivity for kind 4.
     */
    public final Object target;

    public PhotoClickListener(int position, int kind, Object target) {
        this.kind = kind;
        this.position = position;
        this.target = target;
    }

    public PhotoClickListener(RecyclerView.Adapter target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(android.view.View view) {
        int position = this.position;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                ColorGridAdapter adapter = (ColorGridAdapter) target;
                // The row one past the last color is the picker entry. Example: with 8 colors,
                // position 8 opens the picker and position 3 passes colors.get(3) to onAddColor.
                if (position == adapter.colors.size()) {
                    ((kotlin.jvm.functions.Function0) adapter.onColorPick).invoke();
                } else {
                    Object color = adapter.colors.get(position);
                    ((kotlin.jvm.functions.Function1) adapter.onAddColor).invoke(color);
                }
                break;
            }
            case 1: {
                StringBuilder sb = new StringBuilder();
                sb.append("onPhotoClick: ");
                sb.append(position);
                // Logs every tap to Logcat before checking whether the selection changed.
                Log.d("GifPhotosAdapter", sb.toString());
                GifPhotoAdapter adapter = (GifPhotoAdapter) target;
                int previous = adapter.selectedPosition;
                if (previous != position) {
                    adapter.selectedPosition = position;
                    adapter.notifyItemChanged(previous);
                    adapter.notifyItemChanged(adapter.selectedPosition);
                    Integer index = position;
                    adapter.listener.invoke(index);
                }
                break;
            }
            case 2: {
                GifQualityAdapter adapter = (GifQualityAdapter) target;
                int previous = adapter.selectedPosition;
                // Quality rows only move the highlight; no callback is notified.
                if (previous != position) {
                    adapter.selectedPosition = position;
                    adapter.notifyItemChanged(previous);
                    adapter.notifyItemChanged(adapter.selectedPosition);
                }
                break;
            }
            case 3: {
                DigitPadAdapter adapter = (DigitPadAdapter) target;
                // The pad vibrates and reports the digit index on every tap, with no selection
                // kept.
                VibrationHelper.vibrate2(adapter.getVibrationHelper());
                Integer index = position;
                adapter.callbacks.invoke(index);
                break;
            }
            case 4: {
                int defaultTab = MainActivity.DEFAULT_TAB;
                Context context = (MainActivity) target;
                // Position 1 opens the trash screen and position 2 the media list with media type
                // 4 passed as an extra; other positions do nothing.
                if (position != 1) {
                    if (position == 2) {
                        Intent intent = new Intent(context, MediaListActivity.class);
                        intent.putExtra("key_media_type", 4);
                        context.startActivity(intent);
                    }
                } else {
                    context.startActivity(new Intent(context, TrashActivity.class));
                }
                break;
            }
            case 5: {
                PhotoAdjustAdapter adapter = (PhotoAdjustAdapter) target;
                int previous = adapter.selectedPosition;
                if (previous != position) {
                    ArrayList<PhotoAdjustmentData> items = adapter.items;
                    // Before moving the selection, the previously selected adjustment leaves
                    // value-change mode and its row is rebound; at this point selectedPosition
                    // still equals previous, so both calls touch the same item. The new row is not
                    // rebound here, only reported through onItemTap.
                    if (items.get(previous).isValueChangeMode()) {
                        items.get(adapter.selectedPosition).setValueChangeMode(false);
                        adapter.notifyItemChanged(adapter.selectedPosition);
                    }
                    adapter.selectedPosition = position;
                    Integer index = position;
                    ((kotlin.jvm.functions.Function1) adapter.onItemTap).invoke(index);
                }
                break;
            }
            case 6: {
                BlurOptionAdapter adapter = (BlurOptionAdapter) target;
                int previous = adapter.selectedIndex;
                if (previous != position) {
                    ArrayList<BlurData> items = adapter.items;
                    // Same hand-over as kind 5, using the selected flag of the old BlurData entry.
                    if (items.get(previous).selected) {
                        items.get(adapter.selectedIndex).selected = false;
                        adapter.notifyItemChanged(adapter.selectedIndex);
                    }
                    adapter.selectedIndex = position;
                    Integer index = position;
                    adapter.listener.invoke(index);
                }
                break;
            }
            default: {
                PhotoFilterAdapter adapter = (PhotoFilterAdapter) target;
                // Filter taps only record the new position and report it; no row is rebound by
                // this branch.
                if (adapter.selectedPosition != position) {
                    adapter.selectedPosition = position;
                    Integer index = position;
                    adapter.listener.invoke(index);
                }
                break;
            }
        }
    }
}
