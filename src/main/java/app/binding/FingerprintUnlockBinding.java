/*
 * Holds five views given to its constructor, without looking any of them up or checking them for
 * null: the root, two MaterialButtons, a message text and a divider. getRoot returns rootLayout
 * typed as ConstraintLayout.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Views of the fingerprint offer dialog (fingerprint_unlock), found by FingerprintUnlockInflater.
 */
public final class FingerprintUnlockBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootLayout;

    public final MaterialButton cancelButton;

    public final AppCompatTextView messageText;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    public final View messageDivider;

    public final MaterialButton confirmButton;

    public FingerprintUnlockBinding(ConstraintLayout rootLayout, MaterialButton cancelButton, AppCompatTextView messageText, View messageDivider, MaterialButton confirmButton) {
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.messageText = messageText;
        this.messageDivider = messageDivider;
        this.confirmButton = confirmButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
