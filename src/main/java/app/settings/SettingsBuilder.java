/*
 * Builder for GallerySettings that offers each setting under its own accessor name and forwards to
 * GallerySettings' static setters and instance getters. Setters call copyOnWrite first so the
 * builder edits its own instance. Getters read that instance directly, so they see edits that have
 * not been built yet.
 */
package app.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SettingsBuilder extends GeneratedMessageLite.Builder<GallerySettings, SettingsBuilder> implements MessageLiteOrBuilder {
    public SettingsBuilder(GallerySettings generatedMessageLite) {
        super(generatedMessageLite);
    }

    /**
     * The first flag is autoplayVideo, the second playVideoWithSound and the third
     * useDynamicTheme.
     */
    public final void setFirstFlag(boolean z) {
        copyOnWrite();
        GallerySettings.setAutoplayVideo((GallerySettings) this.instance, z);
    }

    /**
     * Mode maps to GIF save quality, order to save type and filter to sort type.
     */
    public final void setMode(GifQuality gifQuality) {
        copyOnWrite();
        GallerySettings.setGifSaveQuality((GallerySettings) this.instance, gifQuality);
    }

    public final void setSecondFlag(boolean z) {
        copyOnWrite();
        GallerySettings.setPlayVideoWithSound((GallerySettings) this.instance, z);
    }

    public final void setOrder(SaveMode saveMode) {
        copyOnWrite();
        GallerySettings.setSaveType((GallerySettings) this.instance, saveMode);
    }

    public final void setFilter(SortType sortType) {
        copyOnWrite();
        GallerySettings.setSortType((GallerySettings) this.instance, sortType);
    }

    /**
     * Like the other setters this returns void, so calls cannot be chained.
     */
    public final void setTheme(ThemeConfig themeConfig) {
        copyOnWrite();
        GallerySettings.setThemeConfig((GallerySettings) this.instance, themeConfig);
    }

    public final void setThirdFlag(boolean z) {
        copyOnWrite();
        GallerySettings.setUseDynamicTheme((GallerySettings) this.instance, z);
    }

    public final boolean getFirstFlag() {
        return ((GallerySettings) this.instance).getAutoplayVideo();
    }

    public final boolean getSecondFlag() {
        return ((GallerySettings) this.instance).getPlayVideoWithSound();
    }

    public final boolean getThirdFlag() {
        return ((GallerySettings) this.instance).getUseDynamicTheme();
    }

    /**
     * Each getter returns the GallerySettings field that its matching setter writes.
     */
    public final GifQuality getMode() {
        return ((GallerySettings) this.instance).getGifSaveQuality();
    }

    public final SaveMode getOrder() {
        return ((GallerySettings) this.instance).getSaveType();
    }

    public final SortType getFilter() {
        return ((GallerySettings) this.instance).getSortType();
    }

    public final ThemeConfig getTheme() {
        return ((GallerySettings) this.instance).getThemeConfig();
    }
}
