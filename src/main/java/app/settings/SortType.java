/*
 * Protobuf-lite enum with two sort orders, numbered 0 and 1, plus the UNRECOGNIZED marker.
 */
package app.settings;

import com.google.protobuf.Internal;

/** Gallery sort order (GallerySettings.sort_type). */
public enum SortType implements Internal.EnumLite {
    LATEST_AT_TOP(0),
    LATEST_AT_BOTTOM(1),
    UNRECOGNIZED(-1);

    public static final int LATEST_AT_TOP_VALUE = 0;
    public static final int LATEST_AT_BOTTOM_VALUE = 1;

    private final int value;

    SortType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        // Guards getNumber so that the -1 marker is never handed out as a number.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * Any number other than 0 or 1 gives null; for example, 2 or -1 matches no listed constant.
     */
    public static SortType forNumber(int value) {
        for (SortType v : values()) {
            if (v != UNRECOGNIZED && v.value == value) {
                return v;
            }
        }
        return null;
    }

    public static Internal.EnumLiteMap<SortType> internalGetValueMap() {
        return SortType::forNumber;
    }
}
