package app.binding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * One key of the lock screen's digit pad (item_locker_digit): a digit text, or the delete image.
 */
public final class LockerDigitPadBinding implements androidx.viewbinding.ViewBinding {

    public final FrameLayout rootLayout;

    public final AppCompatImageView imageButton;

    public final AppCompatTextView text;

    public LockerDigitPadBinding(FrameLayout rootLayout, AppCompatImageView imageButton, AppCompatTextView text) {
        this.rootLayout = rootLayout;
        this.imageButton = imageButton;
        this.text = text;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootLayout;
    }
}
