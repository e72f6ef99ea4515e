/*
 * Holds direct references to the views of one album row, so callers reach them without lookups;
 * the constructor only stores what it is given and getRoot returns the ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brivinor.photoeditor.view.AlbumGroupView;

public final class AlbumBinding2 implements ViewBinding {

    // which of the merged layouts this binding holds
    public final int bindingType;

    /**
     * The same object getRoot hands back.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AlbumGroupView imagesAlbum;

    @NonNull
    public final AppCompatTextView textAlbumName;

    @NonNull
    public final FrameLayout layoutMainAction;

    @NonNull
    public final AppCompatTextView textImageCount;


    public AlbumBinding2(
            @NonNull final ConstraintLayout rootView,
            @NonNull final AlbumGroupView imagesAlbum,
            @NonNull final AppCompatTextView textAlbumName,
            @NonNull final FrameLayout layoutMainAction,
            @NonNull final AppCompatTextView textImageCount,
            final int bindingType
    ) {
        this.bindingType = bindingType;
        this.rootView = rootView;
        this.imagesAlbum = imagesAlbum;
        this.textAlbumName = textAlbumName;
        this.layoutMainAction = layoutMainAction;
        this.textImageCount = textImageCount;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
