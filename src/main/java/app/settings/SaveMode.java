/*
 * Protobuf-lite enum of save behaviours. The _VALUE constants repeat each constant's number for
 * use in int comparisons and switches.
 */
package app.settings;

import com.google.protobuf.Internal;

/** What saving an edit does (GallerySettings.save_type). */
public enum SaveMode implements Internal.EnumLite {
    SAVE_COPY(0),
    SAVE_REPLACE(1),
    SAVE_ASK(2),
    UNRECOGNIZED(-1);

    public static final int SAVE_COPY_VALUE = 0;
    public static final int SAVE_REPLACE_VALUE = 1;
    public static final int SAVE_ASK_VALUE = 2;

    private final int value;

    SaveMode(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no real number, so this throws rather than return -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * Returns the constant whose number matches. It skips UNRECOGNIZED, so forNumber(-1) gives
     * null like any unlisted number, while forNumber(1) gives SAVE_REPLACE.
     */
    public static SaveMode forNumber(int value) {
        for (SaveMode v : values()) {
            if (v != UNRECOGNIZED && v.value == value) {
                return v;
            }
        }
        return null;
    }

    public static Internal.EnumLiteMap<SaveMode> internalGetValueMap() {
        return SaveMode::forNumber;
    }
}
