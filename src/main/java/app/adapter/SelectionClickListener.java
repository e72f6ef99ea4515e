/*
 * Applies a tap on a color row to one of five color-list adapters, chosen by kind, keeping a
 * single selected index where -1 means none. For a real color the selection moves only when it
 * changes, the old row (if any) and the new row are rebound, and the color is reported; the picker
 * entry instead fires the adapter's picker callback. Kind 2 follows its own rules, noted at its
 * branch.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapter.ColorPickerAdapter;
import app.editor.adapter.ColorStripAdapter;
import app.editor.adapter.ColorSwatchAdapter;

/**
 * Handles taps on color lists. A value of Integer.MIN_VALUE marks the entry that opens a picker
 * instead of holding a color. Kinds 5 and above use the ColorPickerAdapter branch.
 */
public final class SelectionClickListener implements View.OnClickListener {
    /**
     * Branch selector; the swatch constructor sets it to 2.
     */
    public final int kind;
    /**
     * Color carried by the row for most kinds; kind 2 stores it as the new selected index instead.
     */
    public final int value;
    /**
     * Row position for most kinds; kind 2 passes it to the listener instead.
     */
    public final int index;
    public final RecyclerView.Adapter owner;

    /**
     * General constructor; the owner must be of the adapter type that the chosen kind casts to.
     */
    public SelectionClickListener(int value, RecyclerView.Adapter owner, int index, int kind) {
        this.kind = kind;
        this.value = value;
        this.owner = owner;
        this.index = index;
    }

    public SelectionClickListener(ColorSwatchAdapter owner, int value, int index) {
        this.kind = 2;
        this.owner = owner;
        this.value = value;
        this.index = index;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0: {
                int value = this.value;
                ColorPaletteAdapter adapter = (ColorPaletteAdapter) this.owner;
                int index = this.index;
                // On the picker entry the callback runs and the selection moves to that entry
                // unconditionally, rebinding it on every such tap.
                if (value == Integer.MIN_VALUE) {
                    adapter.callback.invoke();
                    int previous = adapter.selectedIndex;
                    adapter.selectedIndex = index;
                    if (previous != -1) {
                        adapter.notifyItemChanged(previous);
                    }
                    adapter.notifyItemChanged(adapter.selectedIndex);
                } else {
                    int previous = adapter.selectedIndex;
                    // For a color, tapping the selected row again does nothing. Example: selection
                    // -1, tap index 3 with a color: selectedIndex becomes 3, only row 3 is rebound
                    // and the listener gets the color.
                    if (previous != index) {
                        adapter.selectedIndex = index;
                        if (previous != -1) {
                            adapter.notifyItemChanged(previous);
                        }
                        adapter.notifyItemChanged(adapter.selectedIndex);
                        Integer color = value;
                        adapter.listener.invoke(color);
                    }
                }
                break;
            }
            case 1: {
                int value = this.value;
                OutlineColorAdapter adapter = (OutlineColorAdapter) this.owner;
                int index = this.index;
                // Same two-path handling as kind 0, with extraCallback for the picker entry and
                // colorCallback for colors.
                if (value == Integer.MIN_VALUE) {
                    adapter.extraCallback.invoke();
                    int previous = adapter.selectedPosition;
                    adapter.selectedPosition = index;
                    if (previous != -1) {
                        adapter.notifyItemChanged(previous);
                    }
                    adapter.notifyItemChanged(adapter.selectedPosition);
                } else {
                    int previous = adapter.selectedPosition;
                    if (previous != index) {
                        adapter.selectedPosition = index;
                        if (previous != -1) {
                            adapter.notifyItemChanged(previous);
                        }
                        adapter.notifyItemChanged(adapter.selectedPosition);
                        Integer color = value;
                        adapter.colorCallback.invoke(color);
                    }
                }
                break;
            }
            case 2: {
                int value = this.value;
                ColorSwatchAdapter adapter = (ColorSwatchAdapter) this.owner;
                // No change check and no picker entry: every tap stores value as selectedIndex,
                // rebinds the old and new rows and reports index, even when the same swatch is
                // tapped twice.
                int previous = adapter.selectedIndex;
                adapter.selectedIndex = value;
                if (previous != -1) {
                    adapter.notifyItemChanged(previous);
                }
                adapter.notifyItemChanged(adapter.selectedIndex);
                Integer index = this.index;
                adapter.listener.invoke(index);
                break;
            }
            case 3: {
                int value = this.value;
                ColorPickerAdapter adapter = (ColorPickerAdapter) this.owner;
                // Here the picker entry only fires colorListener; unlike kinds 0 and 1 the
                // selection stays where it was.
                if (value == Integer.MIN_VALUE) {
                    adapter.colorListener.invoke();
                } else {
                    int previous = adapter.selectedIndex;
                    int index = this.index;
                    if (previous != index) {
                        adapter.selectedIndex = index;
                        if (previous != -1) {
                            adapter.notifyItemChanged(previous);
                        }
                        adapter.notifyItemChanged(adapter.selectedIndex);
                        Integer color = value;
                        adapter.listener.invoke(color);
                    }
                }
                break;
            }
            case 4: {
                int value = this.value;
                ColorStripAdapter adapter = (ColorStripAdapter) this.owner;
                // Same as kind 3, with stripPicker and stripListener on ColorStripAdapter.
                if (value == Integer.MIN_VALUE) {
                    adapter.stripPicker.invoke();
                } else {
                    int previous = adapter.selectedPosition;
                    int index = this.index;
                    if (previous != index) {
                        adapter.selectedPosition = index;
                        if (previous != -1) {
                            adapter.notifyItemChanged(previous);
                        }
                        adapter.notifyItemChanged(adapter.selectedPosition);
                        Integer color = value;
                        adapter.stripListener.invoke(color);
                    }
                }
                break;
            }
            default: {
                int value = this.value;
                ColorPickerAdapter adapter = (ColorPickerAdapter) this.owner;
                // Handles every kind not matched above with the same logic as kind 3.
                if (value == Integer.MIN_VALUE) {
                    adapter.colorListener.invoke();
                } else {
                    int previous = adapter.selectedIndex;
                    int index = this.index;
                    if (previous != index) {
                        adapter.selectedIndex = index;
                        if (previous != -1) {
                            adapter.notifyItemChanged(previous);
                        }
                        adapter.notifyItemChanged(adapter.selectedIndex);
                        Integer color = value;
                        adapter.listener.invoke(color);
                    }
                }
                break;
            }
        }
    }
}
