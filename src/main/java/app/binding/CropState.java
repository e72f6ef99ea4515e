/*
 * Stores the eleven views of the crop and rotate panel as passed to the constructor, with no
 * lookup or null checks of its own. Two extra fields alias existing ones: cropView is the same
 * object as cropImageView, and rotateMenu is the same as cropOptionRotate. Code reading either
 * name of a pair therefore reaches one view.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brivinor.photoeditor.view.CropImageView;
import com.brivinor.photoeditor.view.EditMenuView;

/**
 * Holds the views of layout layout_photo_crop_rotate; CropRotateBindingInflater inflates it.
 * cropView and rotateMenu are the names other callers read for cropImageView and cropOptionRotate.
 */
public final class CropState implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootView;

    public final AppCompatImageView cancelAction;

    public final CropImageView cropImageView;

    public final EditMenuView resetAction;

    public final AppCompatTextView resetTitle;

    public final AppCompatImageView applyAction;

    public final LinearLayoutCompat cropOptionsContainer;

    public final EditMenuView cropOptionRatios;

    public final EditMenuView cropOptionAngle;

    public final AppCompatImageView rotationIcon;

    public final EditMenuView cropOptionRotate;

    public final CropImageView cropView;

    public final EditMenuView rotateMenu;

    public CropState(ConstraintLayout rootView, AppCompatImageView cancelAction, CropImageView cropImageView, EditMenuView resetAction, AppCompatTextView resetTitle, AppCompatImageView applyAction, LinearLayoutCompat cropOptionsContainer, EditMenuView cropOptionRatios, EditMenuView cropOptionAngle, AppCompatImageView rotationIcon, EditMenuView cropOptionRotate) {
        this.rootView = rootView;
        this.cancelAction = cancelAction;
        this.cropImageView = cropImageView;
        this.resetAction = resetAction;
        this.resetTitle = resetTitle;
        this.applyAction = applyAction;
        this.cropOptionsContainer = cropOptionsContainer;
        this.cropOptionRatios = cropOptionRatios;
        this.cropOptionAngle = cropOptionAngle;
        this.rotationIcon = rotationIcon;
        this.cropOptionRotate = cropOptionRotate;
        // Both aliases take the same arguments as cropImageView and cropOptionRotate, not copies.
        // Changing either line to another argument would make callers of the two names act on
        // different views.
        this.cropView = cropImageView;
        this.rotateMenu = cropOptionRotate;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
