/*
 * Parcelable value holding an enabled flag, a label and two integer codes. The constructor passes
 * each code through a helper and subtracts one before storing it. writeToParcel writes the four
 * fields as numbered entries inside a block that is opened at the start and closed at the end.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.ParcelableCreator;

import com.google.android.gms.internal.measurement.v1_2;
import com.google.android.gms.internal.measurement.y1_2;

public final class ParcelableState extends h1.a_2 {

    public static final Parcelable.Creator<ParcelableState> CREATOR = new ParcelableCreator(3);

    public final boolean enabled;
    public final String label;
    public final int state;
    public final int category;

    public ParcelableState(int state, int category, String label, boolean enabled) {
        this.enabled = enabled;
        this.label = label;
        this.state = y1_2.w(state) - 1;
        this.category = v1_2.U(category) - 1;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int parcelStart = y1_2.x(dest, 20293);
        // Field ids 1 to 4 are enabled, label, state and category, in that order; any reader must
        // use the same ids.
        y1_2.B(dest, 1, 4);
        dest.writeInt(this.enabled ? 1 : 0);
        y1_2.r(dest, 2, this.label);
        y1_2.B(dest, 3, 4);
        dest.writeInt(this.state);
        y1_2.B(dest, 4, 4);
        dest.writeInt(this.category);
        y1_2.z(dest, parcelStart);
    }
}
