/*
 * Protobuf-lite enum that maps the three quality levels to wire numbers 0 to 2, with UNRECOGNIZED
 * for any other parsed number.
 */
package app.settings;

import com.google.protobuf.Internal;

/** GIF export quality (GallerySettings.gif_save_quality). */
public enum GifQuality implements Internal.EnumLite {
    QUALITY_STANDARD(0),
    QUALITY_HIGH(1),
    QUALITY_ULTRA_HIGH(2),
    UNRECOGNIZED(-1);

    public static final int QUALITY_STANDARD_VALUE = 0;
    public static final int QUALITY_HIGH_VALUE = 1;
    public static final int QUALITY_ULTRA_HIGH_VALUE = 2;

    private final int value;

    GifQuality(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        // Asking UNRECOGNIZED for its number throws, because -1 is only a marker and not a value
        // to write.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static GifQuality forNumber(int value) {
        for (GifQuality v : values()) {
            if (v != UNRECOGNIZED && v.value == value) {
                return v;
            }
        }
        return null;
    }

    /**
     * Protobuf uses this map to turn parsed numbers into constants. A null from forNumber marks
     * the number as unknown.
     */
    public static Internal.EnumLiteMap<GifQuality> internalGetValueMap() {
        return GifQuality::forNumber;
    }
}
