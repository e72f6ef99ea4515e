/*
 * Protobuf-lite enum. Each constant carries its wire number, getNumber reads that number back, and
 * forNumber maps a number back to a constant.
 */
package app.settings;

import com.google.protobuf.Internal;

/** Locker lock type (LockSettings.lock_type); the one lock-type enum. */
public enum CropMode implements Internal.EnumLite {
    NONE(0),
    PIN(1),
    PATTERN(2),
    /**
     * UNRECOGNIZED stands for a number not listed here and has no number of its own to write.
     */
    UNRECOGNIZED(-1);

    public static final int NONE_VALUE = 0;
    public static final int PIN_VALUE = 1;
    public static final int PATTERN_VALUE = 2;

    private final int value;

    CropMode(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * Linear scan. Any number other than 0, 1 or 2, including -1, gives null; for example,
     * forNumber(3) is null.
     */
    public static CropMode forNumber(int value) {
        for (CropMode v : values()) {
            if (v != UNRECOGNIZED && v.value == value) {
                return v;
            }
        }
        return null;
    }

    public static Internal.EnumLiteMap<CropMode> internalGetValueMap() {
        return CropMode::forNumber;
    }
}
