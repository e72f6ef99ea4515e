/*
 * Accessibility action that moves the bottom-sheet behavior to the state fixed at construction.
 */
package app.sheet;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.brivinor.photoeditor.common.behavior.EditMenuBottomSheetBehavior;

public final class SetStateCommand implements AccessibilityViewCommand {

    public final int state;
    public final EditMenuBottomSheetBehavior behavior;


    public SetStateCommand(EditMenuBottomSheetBehavior editMenuBottomSheetBehavior, int state) {
        this.behavior = editMenuBottomSheetBehavior;
        this.state = state;
    }

    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        this.behavior.setState(this.state);

        // Reports the action as handled no matter what setState did.
        return true;
    }
}
