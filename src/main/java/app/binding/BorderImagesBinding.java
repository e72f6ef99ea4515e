/*
 * Pairs two BorderImageView instances, left and right, as one binding; nothing is inflated or
 * looked up here.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brivinor.photoeditor.view.BorderImageView;

public final class BorderImagesBinding implements ViewBinding {

    @NonNull
    public final BorderImageView leftView;

    @NonNull
    public final BorderImageView rightView;

    public BorderImagesBinding(
            @NonNull final BorderImageView leftView,
            @NonNull final BorderImageView rightView
    ) {
        this.leftView = leftView;
        this.rightView = rightView;
    }

    /**
     * getRoot hands back the left view; the right one is reached only through its field.
     */
    @Override
    @NonNull
    public View getRoot() {
        return this.leftView;
    }
}
