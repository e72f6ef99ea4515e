/*
 * One binding class serves three different layouts, with bindingType recording which one filled
 * it. Each constructor takes a different set of view types but stores them in the same four
 * generic fields, so code reading imageFrame, detailView or photoImage must check bindingType and
 * cast to the concrete type that layout used. Only the type 2 layout can be inflated here; the
 * other two are built from views the caller supplies.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.brivinor.photoeditor.view.EditMenuView;

import androidx.viewbinding.ViewBindings;

public final class PhotoPlayerBinding implements ViewBinding {

    // which of the merged layouts this binding holds
    public final int bindingType;

    /**
     * Typed as ViewGroup because the root is a ConstraintLayout, FrameLayout or LinearLayoutCompat
     * depending on the constructor used.
     */
    @NonNull
    public final ViewGroup rootView;

    @NonNull
    public final View imageFrame;

    @NonNull
    public final View detailView;

    @NonNull
    public final View photoImage;


    /**
     * bindingType is chosen by the caller; in this variant imageFrame and detailView are text
     * views and photoImage is an image view.
     */
    public PhotoPlayerBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final AppCompatTextView imageFrame,
            @NonNull final AppCompatImageView photoImage,
            @NonNull final AppCompatTextView detailView,
            final int bindingType
    ) {
        this.bindingType = bindingType;
        this.rootView = rootView;
        this.imageFrame = imageFrame;
        this.photoImage = photoImage;
        this.detailView = detailView;
    }

    /**
     * Fixes bindingType at 3; imageFrame then holds a PhotoView and photoImage a media3
     * PlayerView, which is why PreviewDelayedRunnable casts them back to those types.
     */
    public PhotoPlayerBinding(
            @NonNull final FrameLayout rootView,
            @NonNull final PhotoView imageFrame,
            @NonNull final AppCompatImageView detailView,
            @NonNull final PlayerView photoImage
    ) {
        this.bindingType = 3;
        this.rootView = rootView;
        this.imageFrame = imageFrame;
        this.detailView = detailView;
        this.photoImage = photoImage;
    }

    /**
     * Fixes bindingType at 2, the variant inflate builds; detailView holds an EditMenuView.
     */
    public PhotoPlayerBinding(
            @NonNull final LinearLayoutCompat rootView,
            @NonNull final EditMenuView detailView,
            @NonNull final View photoImage,
            @NonNull final AppCompatTextView imageFrame
    ) {
        this.bindingType = 2;
        this.rootView = rootView;
        this.detailView = detailView;
        this.photoImage = photoImage;
        this.imageFrame = imageFrame;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PhotoPlayerBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent
    ) {
        // The parent only lends layout parameters; the inflated view is never added to it by this
        // method.
        final View view = inflater.inflate(2131558557, parent, false);

        final int editMenuId = 2131362107;
        // Children are checked in order, and the first missing one throws a NullPointerException
        // naming its resource.
        final EditMenuView editMenu = (EditMenuView) ViewBindings.findChildViewById(view, editMenuId);
        if (editMenu != null) {
            final int layoutBackgroundId = 2131362304;
            final View layoutBackground = ViewBindings.findChildViewById(view, layoutBackgroundId);
            if (layoutBackground != null) {
                final int separateLineId = 2131362382;
                final AppCompatTextView separateLine = (AppCompatTextView) ViewBindings.findChildViewById(view, separateLineId);
                if (separateLine != null) {
                    // The cast requires the inflated root to be a LinearLayoutCompat; the found
                    // views go in as detailView, photoImage and imageFrame, in that order.
                    return new PhotoPlayerBinding((LinearLayoutCompat) view, editMenu, layoutBackground, separateLine);
                }

                final String missingId = view.getResources().getResourceName(separateLineId);
                throw new NullPointerException(new StringBuilder().append("Missing required view with ID: ").append(missingId).toString());
            }

            final String missingId = view.getResources().getResourceName(layoutBackgroundId);
            throw new NullPointerException(new StringBuilder().append("Missing required view with ID: ").append(missingId).toString());
        }

        final String missingId = view.getResources().getResourceName(editMenuId);
        throw new NullPointerException(new StringBuilder().append("Missing required view with ID: ").append(missingId).toString());
    }
}
