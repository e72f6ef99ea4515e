/*
 * A single binding type for three item layouts, each with its own constructor and a fixed
 * bindingType of 0, 1 or 2. Fields carry the widest type any layout needs, so one field holds, for
 * example, a NewMarkView, a MaterialCheckBox or a CheckCountView depending on the variant. Readers
 * switch on bindingType before casting; getRoot always returns the ConstraintLayout root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.brivinor.photoeditor.view.BorderImageView;
import com.brivinor.photoeditor.view.CheckCountView;
import com.brivinor.photoeditor.view.NewMarkView;

public final class ShapeItemBinding implements ViewBinding {

    // which of the merged layouts this binding holds
    public final int bindingType;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageFrame;

    @NonNull
    public final View viewNewMark;

    @NonNull
    public final AppCompatTextView textName;

    /**
     * Declared as View because it holds an AppCompatTextView in type 2, any View in type 1 and a
     * ShapeableImageView in type 0.
     */
    @NonNull
    public final View textType;

    /**
     * Holds a MaterialSwitch only in type 2; type 1 stores a BorderImageView here and type 0 a
     * ShapeableImageView.
     */
    @NonNull
    public final View switchAllowTransform;


    /**
     * Type 2 variant: viewNewMark is a NewMarkView and switchAllowTransform a MaterialSwitch.
     */
    public ShapeItemBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final AppCompatImageView imageFrame,
            @NonNull final NewMarkView viewNewMark,
            @NonNull final AppCompatTextView textName,
            @NonNull final AppCompatTextView textType,
            @NonNull final MaterialSwitch switchAllowTransform
    ) {
        this.bindingType = 2;
        this.rootView = rootView;
        this.imageFrame = imageFrame;
        this.viewNewMark = viewNewMark;
        this.textName = textName;
        this.textType = textType;
        this.switchAllowTransform = switchAllowTransform;
    }

    /**
     * Type 1 variant: viewNewMark is a MaterialCheckBox and switchAllowTransform a
     * BorderImageView; the parameter order differs from the other constructors, so arguments must
     * follow this signature, not the field order.
     */
    public ShapeItemBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final MaterialCheckBox viewNewMark,
            @NonNull final View textType,
            @NonNull final AppCompatTextView textName,
            @NonNull final BorderImageView switchAllowTransform,
            @NonNull final AppCompatImageView imageFrame
    ) {
        this.bindingType = 1;
        this.rootView = rootView;
        this.viewNewMark = viewNewMark;
        this.textType = textType;
        this.textName = textName;
        this.switchAllowTransform = switchAllowTransform;
        this.imageFrame = imageFrame;
    }

    /**
     * Type 0 variant: viewNewMark is a CheckCountView, and textType and switchAllowTransform are
     * both ShapeableImageView instances.
     */
    public ShapeItemBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final CheckCountView viewNewMark,
            @NonNull final ShapeableImageView textType,
            @NonNull final ShapeableImageView switchAllowTransform,
            @NonNull final AppCompatTextView textName,
            @NonNull final AppCompatImageView imageFrame
    ) {
        this.bindingType = 0;
        this.rootView = rootView;
        this.viewNewMark = viewNewMark;
        this.textType = textType;
        this.switchAllowTransform = switchAllowTransform;
        this.textName = textName;
        this.imageFrame = imageFrame;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
