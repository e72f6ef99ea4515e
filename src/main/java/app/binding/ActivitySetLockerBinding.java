/*
 * Collects the lock screen's root ConstraintLayout and ten views into one object for the screen's
 * code: PIN and pattern entry, the messages, the mode card and the toolbar. It only holds
 * references, since the views are found before the constructor runs, and getRoot returns the root.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brivinor.photoeditor.view.PatternLockView;
import com.brivinor.photoeditor.view.PinPasswordEditText;
import com.brivinor.photoeditor.view.PinPatternSetView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Views of the lock screen (activity_set_locker), found by SetLockerInflater. The digit keypad and
 * the PIN dots serve PIN mode, the pattern grid pattern mode; the card switches between them.
 */
public final class ActivitySetLockerBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootLayout;

    public final RecyclerView digitRecyclerView;

    public final AppCompatTextView errorText;

    public final MaterialButton bottomText;

    public final PinPasswordEditText pinEditText;

    public final PatternLockView patternLockView;

    public final PinPatternSetView lockModeView;

    public final AppCompatTextView hintText;

    public final MaterialCardView switchTypeCard;

    public final AppCompatTextView switchTypeText;

    public final MaterialToolbar toolbar;

    /**
     * Stores the eleven arguments in the order given. Several share a type, for instance three
     * AppCompatTextView, so swapping two of the same type compiles but binds the wrong view;
     * callers must keep this order.
     */
    public ActivitySetLockerBinding(ConstraintLayout rootLayout, RecyclerView digitRecyclerView, AppCompatTextView errorText, MaterialButton bottomText, PinPasswordEditText pinEditText, PatternLockView patternLockView, PinPatternSetView lockModeView, AppCompatTextView hintText, MaterialCardView switchTypeCard, AppCompatTextView switchTypeText, MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.digitRecyclerView = digitRecyclerView;
        this.errorText = errorText;
        this.bottomText = bottomText;
        this.pinEditText = pinEditText;
        this.patternLockView = patternLockView;
        this.lockModeView = lockModeView;
        this.hintText = hintText;
        this.switchTypeCard = switchTypeCard;
        this.switchTypeText = switchTypeText;
        this.toolbar = toolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
