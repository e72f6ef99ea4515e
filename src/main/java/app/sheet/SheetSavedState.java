/*
 * Parcelable snapshot of a bottom-sheet behavior: its state, its peek height and its
 * fitToContents, hideable and skipCollapsed flags, on top of SavedStateBase. One constructor
 * copies these from a live behavior and the other reads them from a parcel. writeToParcel writes
 * the five values after the base state in the order the parcel constructor reads them, so both
 * must change together.
 */
package app.sheet;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.StateCreator;
import app.savedstate.SavedStateBase;

import com.brivinor.photoeditor.common.behavior.EditMenuBottomSheetBehavior;

public final class SheetSavedState extends SavedStateBase {

    public final boolean fitToContents;
    public final boolean hideable;
    public final int peekHeight;
    public final boolean skipCollapsed;
    public final int state;

    public static final Parcelable.Creator<SheetSavedState> CREATOR = new StateCreator(1);


    public SheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);

        this.state = parcel.readInt();
        this.peekHeight = parcel.readInt();
        // Booleans travel as ints, and only 1 reads back as true.
        this.fitToContents = parcel.readInt() == 1;
        this.hideable = parcel.readInt() == 1;
        this.skipCollapsed = parcel.readInt() == 1;
    }

    public SheetSavedState(Parcelable parcelable, EditMenuBottomSheetBehavior behavior) {
        super(parcelable);

        this.state = behavior.state;
        this.peekHeight = behavior.peekHeight;
        this.fitToContents = behavior.fitToContents;
        this.hideable = behavior.hideable;
        this.skipCollapsed = behavior.skipCollapsed;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);

        parcel.writeInt(this.state);
        parcel.writeInt(this.peekHeight);
        parcel.writeInt(this.fitToContents ? 1 : 0);
        parcel.writeInt(this.hideable ? 1 : 0);
        parcel.writeInt(this.skipCollapsed ? 1 : 0);
    }
}
