/*
 * Binds a layout whose only view is a Chip, which getRoot returns as the root.
 */
package app.binding;

import android.view.View;

import com.google.android.material.chip.Chip;

public final class ChipBinding implements androidx.viewbinding.ViewBinding {

    public final Chip chip;

    public ChipBinding(Chip chip) {
        this.chip = chip;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        Chip chipInvoke = this.chip;
        return chipInvoke;
    }
}
