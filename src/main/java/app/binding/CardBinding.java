/*
 * Pairs a MaterialCardView root with a checked text label; getRoot returns the card, and the
 * constructor stores both references without null checks.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.google.android.material.card.MaterialCardView;

public final class CardBinding implements androidx.viewbinding.ViewBinding {

    public final MaterialCardView card;

    public final AppCompatCheckedTextView checkedLabel;

    public CardBinding(MaterialCardView card, AppCompatCheckedTextView checkedLabel) {
        this.card = card;
        this.checkedLabel = checkedLabel;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        MaterialCardView materialCardViewInvoke = this.card;
        return materialCardViewInvoke;
    }
}
