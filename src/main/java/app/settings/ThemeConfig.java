/*
 * Protobuf-lite enum of theme choices. AppSupport.applyNightMode maps LIGHT and DARK to night
 * modes and sends every other value, including UNRECOGNIZED and null, to follow the system.
 */
package app.settings;

import com.google.protobuf.Internal;

/** App theme (GallerySettings.theme_config). */
public enum ThemeConfig implements Internal.EnumLite {
    THEME_CONFIG_FOLLOW_SYSTEM(0),
    THEME_CONFIG_LIGHT(1),
    THEME_CONFIG_DARK(2),
    UNRECOGNIZED(-1);

    public static final int THEME_CONFIG_FOLLOW_SYSTEM_VALUE = 0;
    public static final int THEME_CONFIG_LIGHT_VALUE = 1;
    public static final int THEME_CONFIG_DARK_VALUE = 2;

    private final int value;

    ThemeConfig(int value) {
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
     * Scans values() in order and skips UNRECOGNIZED, so only 0, 1 and 2 resolve: forNumber(2)
     * gives THEME_CONFIG_DARK, and forNumber(5) gives null.
     */
    public static ThemeConfig forNumber(int value) {
        for (ThemeConfig v : values()) {
            if (v != UNRECOGNIZED && v.value == value) {
                return v;
            }
        }
        return null;
    }

    public static Internal.EnumLiteMap<ThemeConfig> internalGetValueMap() {
        return ThemeConfig::forNumber;
    }
}
