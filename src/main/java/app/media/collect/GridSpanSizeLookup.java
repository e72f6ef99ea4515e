/*
 * Decides how many grid columns each list position spans for one of several screens. The kind
 * chosen at construction picks which host the target is cast to and which rule applies: some rules
 * compare the position with the adapter's item count, others ask the adapter for the item's view
 * type. The full-row width is 4 for some screens and 3 for others.
 */
package app.media.collect;

import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity;
import com.brivinor.photoeditor.ui.list.MediaListActivity;
import com.brivinor.photoeditor.ui.list.MediaSelectionActivity;
import com.brivinor.photoeditor.ui.list.SelectMediasActivity;
import com.brivinor.photoeditor.ui.locker.LockerGalleryActivity;
import com.brivinor.photoeditor.ui.trash.TrashActivity;

import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup;
import app.album.coroutines.AlbumListFragment;
import app.album3.AlbumGroupSheet;
import app.album3.AlbumSelectDialog;
import app.gallery.delete.PhotosFragment;
import ui.mediapick.MediaPickDialogFragment;

public final class GridSpanSizeLookup extends SpanSizeLookup {
    /**
     * Host screen whose adapter is queried; it must match the class that kind expects, or the cast
     * in getSpanSize throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    public GridSpanSizeLookup(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    // Header, footer and section rows take the full row; media items take one cell
    @Override
    public final int getSpanSize(int position) {
        switch (kind) {
            case 0: {
                // With 10 items, positions 0 and 11 return 4 and positions 1 to 10 return 1, so
                // the header and footer sit on either side of the items.
                return position == 0 || position == ((MediaListActivity) target).getMediaAdapter().items.size() + 1 ? 4 : 1;
            }
            case 1: {
                // Only a trailing row at position items.size() spans the row; there is no header
                // row here.
                return position == ((MediaSelectionActivity) target).getMediaAdapter().items.size() ? 4 : 1;
            }
            case 2: {
                // The test is inverted: view type 2 takes one cell and every other view type spans
                // 4.
                return ((SelectMediasActivity) target).getFileAdapter().getItemViewType(position) == 2 ? 1 : 4;
            }
            case 3: {
                return position == ((MediaPickDialogFragment) target).getMediaAdapter().items.size() ? 3 : 1;
            }
            case 4: {
                // Same header and footer rule as kind 0, but the full width here is 3.
                return position == 0 || position == ((LockerGalleryActivity) target).getMediaAdapter().items.size() + 1 ? 3 : 1;
            }
            case 5: {
                return ((PhotosFragment) target).getPhotosAdapter().getItemViewType(position) == 2 ? 1 : 4;
            }
            case 6: {
                int itemType = ((AlbumGroupsActivity) target).getGroupAdapter().getItemViewType(position);
                // View types 0 and 1 span 3; all others take one cell.
                return itemType == 0 || itemType == 1 ? 3 : 1;
            }
            case 7: {
                int itemType = ((AlbumListFragment) target).getAlbumAdapter().getItemViewType(position);
                return itemType == 0 || itemType == 1 ? 3 : 1;
            }
            case 8: {

                // Only view type 3 spans 3.
                return (((AlbumGroupSheet) target).getAdapter().getItemViewType(position) != 3) ? 1 : 3;
            }
            case 9: {

                return (((AlbumSelectDialog) target).getAdapter().getItemViewType(position) != 3) ? 1 : 3;
            }
            default: {
                // Any kind outside 0 to 9 falls here and is treated as the trash screen, with the
                // same rule as kind 0.
                return position == 0 || position == ((TrashActivity) target).getAdapter().items.size() + 1 ? 4 : 1;
            }
        }
    }
}
