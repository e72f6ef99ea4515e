package app.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Every setter calls copyOnWrite before writing, so a message already produced by build() is never
 * changed afterward.
 */
public final class SettingsBuilder extends GeneratedMessageLite.Builder<GallerySettings, SettingsBuilder> implements MessageLiteOrBuilder {
    public SettingsBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }

    /**
     * The first flag sets autoplay video, the second sets play with sound, and the third sets
     * dynamic theme.
     */
    public final void setFirstFlag(boolean z) {
        copyOnWrite();
        GallerySettings.setAutoplayVideo((GallerySettings) this.instance, z);
    }

    public final void setMode(GifQuality gifQuality) {
        copyOnWrite();
        GallerySettings.setGifSaveQuality((GallerySettings) this.instance, gifQuality);
    }

    public final void setSecondFlag(boolean z) {
        copyOnWrite();
        GallerySettings.setPlayVideoWithSound((GallerySettings) this.instance, z);
    }

    public final void setLevel(SaveMode saveMode) {
        copyOnWrite();
        GallerySettings.setSaveType((GallerySettings) this.instance, saveMode);
    }

    public final void setFilter(SortType sortType) {
        copyOnWrite();
        GallerySettings.setSortType((GallerySettings) this.instance, sortType);
    }

    public final void setColor(ThemeConfig themeConfig) {
        copyOnWrite();
        GallerySettings.setThemeConfig((GallerySettings) this.instance, themeConfig);
    }

    public final void setThirdFlag(boolean z) {
        copyOnWrite();
        GallerySettings.setUseDynamicTheme((GallerySettings) this.instance, z);
    }
}
