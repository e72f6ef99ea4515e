/*
 * Routes a tap on a list row to per-adapter selection logic, picked by the kind number fixed at
 * construction. Most kinds keep a single selected position on the target adapter: a tap on the
 * already selected row does nothing, otherwise the old and new rows are rebound through
 * notifyItemChanged and the adapter's callback receives the tapped item. The media, file and
 * photo-list kinds instead toggle membership in a selection list and report its size, and the
 * album kinds simply forward the item and position.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.ActionHandler;

import album.ui.AlbumGridAdapter;
import album.ui.PhotoListAdapter;

import app.gallery.adapter.BucketChipBinder;
import app.gallery.adapter.FileListAdapter;
import app.gallery.adapter.MediaGridAdapter;

import app.model2.AlbumBucket;
import app.model2.AlbumGroup;
import app.model2.CanvasSize;
import app.adapter.OptionItem;
import app.model2.FileEntry;
import app.model2.FontInfo;
import app.model2.MediaBucketList;
import app.model2.MosaicMenuInfo;
import app.model2.RatioItem;
import app.model2.SlideshowCropStyle;
import app.model2.TransitionItem;

import app.slideshow.CropStyleAdapter;
import app.slideshow.ImageAdapter;
import app.slideshow.SizeAdapter;
import app.slideshow.TransitionAdapter;

import app.editor.adapter.MosaicMenuAdapter;
import app.editor.adapter.FontAdapter;

import app.ui.binding.BindingAdapter;

import app.logging.Logger;

import app.slide.SlideItem;

import photoeditor.ui.gif.GifRatioAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ItemClickListener2 implements View.OnClickListener {
    /**
     * Picks the onClick branch; values 0 to 16 have their own case and every other value falls to
     * the mosaic-menu branch.
     */
    public final int kind;
    public final int position;
    /**
     * The adapter whose state a branch changes, except in kind 13, where it holds the tapped slide
     * and item holds the adapter.
     */
    public final Object target;
    /**
     * Row payload passed to the callback; each branch casts it to the type it expects, so a kind
     * paired with the wrong payload or target throws ClassCastException on tap.
     */
    public final Object item;

    /**
     * The three constructors store the same four fields and differ only in parameter order and the
     * static type of target.
     */
    public ItemClickListener2(int position, BindingAdapter target, Object item, int kind) {
        this.kind = kind;
        this.position = position;
        this.target = target;
        this.item = item;
    }

    public ItemClickListener2(RecyclerView.Adapter target, int position, Object item, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.item = item;
    }

    public ItemClickListener2(Object target, int position, int kind, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                int position = this.position;
                CanvasSizeAdapter adapter = (CanvasSizeAdapter) this.target;
                int previous = adapter.selectedPosition;
                // Row 0 acts as an action entry: it fires onItemClick and never becomes the
                // selected size.
                if (position == 0) {
                    adapter.onItemClick.invoke();
                } else {
                    // Only a change of selection reports the new size, and the callback runs
                    // before either row is rebound. Example: selected 2, tap 5 sets
                    // selectedPosition to 5, hands over item 5's CanvasSize, then rebinds rows 2
                    // and 5.
                    if (previous != position) {
                        adapter.selectedPosition = position;
                        adapter.sizeProvider.invoke((CanvasSize) this.item);
                        adapter.notifyItemChanged(previous);
                        adapter.notifyItemChanged(adapter.selectedPosition);
                    }
                }
                break;
            }
            case 1: {
                int position = this.position;
                FontListAdapter adapter = (FontListAdapter) this.target;
                // The log line is written on every tap, including taps on the already selected
                // font, before the change check.
                StringBuilder sb = new StringBuilder();
                sb.append("FontItemAdapter itemClick: ");
                sb.append(position);
                sb.append(", checkedIndex: ");
                sb.append(adapter.selectedPosition);
                Logger.log(sb.toString());
                int previous = adapter.selectedPosition;
                // Rows are rebound before fontSource receives the FontInfo, so selectedPosition
                // already names the tapped row when the callback runs.
                if (position != previous) {
                    adapter.selectedPosition = position;
                    adapter.notifyItemChanged(previous);
                    adapter.notifyItemChanged(adapter.selectedPosition);
                    adapter.fontSource.invoke((FontInfo) this.item);
                }
                break;
            }
            case 2: {
                int position = this.position;
                // Same logic as kind 16, applied to FontAdapter and passing the FontInfo to its
                // listener.
                FontAdapter adapter = (FontAdapter) this.target;
                StringBuilder sb = new StringBuilder();
                sb.append("FontItemAdapter itemClick: ");
                sb.append(position);
                sb.append(", checkedIndex: ");
                sb.append(adapter.selectedPosition);
                Logger.log(sb.toString());
                int previous = adapter.selectedPosition;
                if (position != previous) {
                    adapter.selectedPosition = position;
                    adapter.notifyItemChanged(previous);
                    adapter.notifyItemChanged(adapter.selectedPosition);
                    ((kotlin.jvm.functions.Function1) adapter.listener).invoke((FontInfo) this.item);
                }
                break;
            }
            case 3: {
                // ColorAdapter exposes its selection through a getter and setter rather than a
                // field, but the flow matches the other single-select kinds.
                ColorAdapter adapter = (ColorAdapter) this.target;
                int previous = adapter.getSelectedPosition();
                int position = this.position;
                if (previous != position) {
                    adapter.setSelectedPosition(position);
                    adapter.notifyItemChanged(previous);
                    adapter.notifyItemChanged(adapter.getSelectedPosition());
                    adapter.getListener().invoke((OptionItem) this.item);
                }
                break;
            }
            case 4: {
                // Single-select for ratio rows; clickAction receives the tapped RatioItem after
                // both rows are rebound.
                GifRatioAdapter adapter = (GifRatioAdapter) this.target;
                int previous = adapter.selectedPosition;
                int position = this.position;
                if (position != previous) {
                    adapter.selectedPosition = position;
                    adapter.notifyItemChanged(previous);
                    adapter.notifyItemChanged(adapter.selectedPosition);
                    ((kotlin.jvm.functions.Function1) adapter.clickAction).invoke((RatioItem) this.item);
                }
                break;
            }
            case 5: {
                BucketChipBinder adapter = (BucketChipBinder) this.target;
                int previous = adapter.selectedIndex;
                int position = this.position;
                if (previous != position) {
                    adapter.selectedIndex = position;
                    adapter.notifyItemChanged(previous);
                    adapter.notifyItemChanged(adapter.selectedIndex);
                    // The callback gets the bucket's media list rather than the bucket itself.
                    List mediaList = ((MediaBucketList) this.item).getMediaList();
                    adapter.clickHandler.invoke(mediaList);
                }
                break;
            }
            case 6: {
                MediaGridAdapter adapter = (MediaGridAdapter) this.target;
                boolean selectionEnabled = adapter.selectionEnabled;
                FileEntry fileEntry = (FileEntry) this.item;
                // In selection mode the tap toggles the entry in selectedItems, whose order is the
                // order of picking, and mirrors the row position in selectedPositions.
                if (selectionEnabled) {
                    ArrayList<FileEntry> selectedItems = adapter.selectedItems;
                    if (selectedItems.contains(fileEntry)) {
                        // Removal is by index so the loop below knows where the later picks start.
                        int indexOf = selectedItems.indexOf(fileEntry);
                        selectedItems.remove(indexOf);
                        Set<Integer> selectedPositions = adapter.selectedPositions;
                        int position = this.position;
                        if (selectedPositions.contains(position)) {
                            selectedPositions.remove(position);
                        }
                        adapter.notifyItemChanged(position);
                        int size = selectedItems.size();
                        // Items picked after the removed one have moved down one place in
                        // selectedItems, so their rows are rebound too. Example: selection [A, B,
                        // C], tap B: indexOf is 1, the list becomes [A, C], and the loop rebinds
                        // only C's row. Entries not found in items give -1 and are skipped.
                        for (int i = indexOf; i < size; i++) {
                            int indexOf2 = adapter.items.indexOf(selectedItems.get(i));
                            if (indexOf2 != -1) {
                                adapter.notifyItemChanged(indexOf2);
                            }
                        }
                    } else {
                        // At the limit a new pick is ignored; break leaves the switch, so
                        // onSelectionChanged is not called. Example: maxSelection 3 with three
                        // picked, a fourth tap changes nothing.
                        if (selectedItems.size() >= adapter.maxSelection) {
                            break;
                        }
                        selectedItems.add(fileEntry);
                        Set<Integer> selectedPositions = adapter.selectedPositions;
                        int position = this.position;
                        selectedPositions.add(position);
                        adapter.notifyItemChanged(position);
                    }
                    // Reached after both a removal and an addition, so the listener gets the
                    // current count either way.
                    Integer selectedCount = selectedItems.size();
                    adapter.onSelectionChanged.invoke(selectedCount);
                } else {
                    // With selection mode off, the tap opens the entry and no selection state
                    // changes.
                    adapter.onItemClick.invoke(fileEntry);
                }
                break;
            }
            case 7: {
                FileListAdapter adapter = (FileListAdapter) this.target;
                // Unlike kind 6, this toggle has no limit and rebinds only the tapped row; the
                // count goes to openListener.
                boolean showCheckBoxes = adapter.showCheckBoxes;
                FileEntry fileEntry = (FileEntry) this.item;
                if (showCheckBoxes) {
                    ArrayList<FileEntry> selectedItems = adapter.selectedItems;
                    if (selectedItems.contains(fileEntry)) {
                        selectedItems.remove(fileEntry);
                    } else {
                        selectedItems.add(fileEntry);
                    }
                    adapter.notifyItemChanged(this.position);
                    Integer selectedCount = selectedItems.size();
                    adapter.openListener.invoke(selectedCount);
                } else {
                    // Outside checkbox mode only the entry's uri is passed on.
                    adapter.selectListener.invoke(fileEntry.uri);
                }
                break;
            }
            case 8: {
                // Kinds 8 to 10 keep no state: they box the position and forward it with the item,
                // an AlbumBucket for 8 and an AlbumGroup for 9 and 10.
                ActionHandler handler = ((AlbumGridAdapter) this.target).listener;
                Integer position = this.position;
                handler.invoke((AlbumBucket) this.item, position);
                break;
            }
            case 9: {
                ActionHandler handler = ((AlbumGridAdapter) this.target).listener;
                Integer position = this.position;
                handler.invoke((AlbumGroup) this.item, position);
                break;
            }
            case 10: {
                ActionHandler callback = ((PhotoListAdapter) this.target).callback;
                Integer position = this.position;
                callback.invoke((AlbumGroup) this.item, position);
                break;
            }
            case 11: {
                // Toggles the bucket in the adapter's selectedItems with no limit, rebinds the row
                // and reports the new count through dataStore.
                PhotoListAdapter adapter = (PhotoListAdapter) this.target;
                ArrayList selectedItems = adapter.selectedItems;
                AlbumBucket item = (AlbumBucket) this.item;
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item);
                } else {
                    selectedItems.add(item);
                }
                adapter.notifyItemChanged(this.position);
                Integer selectedCount = selectedItems.size();
                adapter.dataStore.invoke(selectedCount);
                break;
            }
            case 12: {
                CropStyleAdapter adapter = (CropStyleAdapter) this.target;
                // The selection may be -1 when nothing is chosen, so the old row is rebound only
                // if it exists; the new row is rebound first. The listener receives the style's
                // crop style value.
                int previous = adapter.selectedPosition;
                int position = this.position;
                if (previous != position) {
                    adapter.selectedPosition = position;
                    adapter.notifyItemChanged(position);
                    if (previous != -1) {
                        adapter.notifyItemChanged(previous);
                    }
                    Integer cropStyle = ((SlideshowCropStyle) this.item).getCropStyle();
                    adapter.listener.invoke(cropStyle);
                }
                break;
            }
            case 13: {
                SlideItem slide = (SlideItem) this.target;
                // pending acts as a one-shot flag: the first tap clears it, rebinds the row and
                // hands the slide to the adapter's listener, and later taps do nothing until
                // something sets it again.
                if (slide.pending) {
                    slide.pending = false;
                    int position = this.position;
                    ImageAdapter adapter = (ImageAdapter) this.item;
                    adapter.notifyItemChanged(position);
                    adapter.listener.invoke(slide);
                }
                break;
            }
            case 14: {
                SizeAdapter adapter = (SizeAdapter) this.target;
                int previous = adapter.selectedPosition;
                int position = this.position;
                // As in kind 0, the listener runs before the two rows are rebound.
                if (previous != position) {
                    adapter.selectedPosition = position;
                    adapter.listener.invoke((CanvasSize) this.item);
                    adapter.notifyItemChanged(previous);
                    adapter.notifyItemChanged(adapter.selectedPosition);
                }
                break;
            }
            case 15: {
                TransitionAdapter adapter = (TransitionAdapter) this.target;
                int previous = adapter.selectedPosition;
                int position = this.position;
                // Same -1 guard as kind 12; the listener receives the transition's id.
                if (previous != position) {
                    adapter.selectedPosition = position;
                    adapter.notifyItemChanged(position);
                    if (previous != -1) {
                        adapter.notifyItemChanged(previous);
                    }
                    Integer transitionId = ((TransitionItem) this.item).transitionId;
                    adapter.listener.invoke(transitionId);
                }
                break;
            }
            case 16: {
                int position = this.position;
                FontAdapter adapter = (FontAdapter) this.target;
                StringBuilder sb = new StringBuilder();
                sb.append("FontItemAdapter itemClick: ");
                sb.append(position);
                sb.append(", checkedIndex: ");
                sb.append(adapter.selectedPosition);
                Logger.log(sb.toString());
                int previous = adapter.selectedPosition;
                if (position != previous) {
                    adapter.selectedPosition = position;
                    adapter.notifyItemChanged(previous);
                    adapter.notifyItemChanged(adapter.selectedPosition);
                    ((kotlin.jvm.functions.Function1) adapter.listener).invoke((FontInfo) this.item);
                }
                break;
            }
            default: {
                // Default branch for any kind not listed above; it guards the -1 case for the old
                // row and sends the MosaicMenuInfo through the adapter's dispatcher.
                MosaicMenuAdapter adapter = (MosaicMenuAdapter) this.target;
                int previous = adapter.selectedIndex;
                int position = this.position;
                if (previous != position) {
                    adapter.selectedIndex = position;
                    if (previous != -1) {
                        adapter.notifyItemChanged(previous);
                    }
                    adapter.notifyItemChanged(adapter.selectedIndex);
                    MosaicMenuInfo item = (MosaicMenuInfo) this.item;
                    adapter.getDispatcher().invoke(item);
                }
                break;
            }
        }
    }
}
