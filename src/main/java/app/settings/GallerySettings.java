package app.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

public final class GallerySettings extends GeneratedMessageLite<GallerySettings, SettingsBuilder> implements MessageLiteOrBuilder {
    public static final int AUTOPLAY_VIDEO_FIELD_NUMBER = 5;
    private static final GallerySettings DEFAULT_INSTANCE;
    public static final int GIF_SAVE_QUALITY_FIELD_NUMBER = 7;
    private static volatile Parser<GallerySettings> PARSER = null;
    public static final int PLAY_VIDEO_WITH_SOUND_FIELD_NUMBER = 4;
    public static final int SAVE_TYPE_FIELD_NUMBER = 6;
    public static final int SORT_TYPE_FIELD_NUMBER = 3;
    public static final int THEME_CONFIG_FIELD_NUMBER = 1;
    public static final int USE_DYNAMIC_THEME_FIELD_NUMBER = 2;
    private boolean autoplayVideo_;
    private int gifSaveQuality_;
    private boolean playVideoWithSound_;
    private int saveType_;
    private int sortType_;
    private int themeConfig_;
    private boolean useDynamicTheme_;

    static {
        GallerySettings gallerySettings = new GallerySettings();
        DEFAULT_INSTANCE = gallerySettings;
        registerDefaultInstance(GallerySettings.class, gallerySettings);
    }

    public static GallerySettings parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (GallerySettings) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static GallerySettings getDefault() {
        return DEFAULT_INSTANCE;
    }

    public static GallerySettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setAutoplayVideo(GallerySettings gallerySettings, boolean autoplayVideo) {
        gallerySettings.autoplayVideo_ = autoplayVideo;
    }

    public static void setGifSaveQuality(GallerySettings settings, GifQuality gifQuality) {
        settings.getClass();
        settings.gifSaveQuality_ = gifQuality.getNumber();
    }

    public static void setPlayVideoWithSound(GallerySettings settings, boolean playVideoWithSound) {
        settings.playVideoWithSound_ = playVideoWithSound;
    }

    public static void setSaveType(GallerySettings settings, SaveMode saveMode) {
        settings.getClass();
        settings.saveType_ = saveMode.getNumber();
    }

    public static void setSortType(GallerySettings settings, SortType sortType) {
        settings.getClass();
        settings.sortType_ = sortType.getNumber();
    }

    public static void setThemeConfig(GallerySettings settings, ThemeConfig themeConfig) {
        settings.getClass();
        settings.themeConfig_ = themeConfig.getNumber();
    }

    public static void setUseDynamicTheme(GallerySettings gallerySettings, boolean useDynamicTheme) {
        gallerySettings.useDynamicTheme_ = useDynamicTheme;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case BUILD_MESSAGE_INFO:
              return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\f\u0002\u0007\u0003\f\u0004\u0007\u0005\u0007\u0006\f\u0007\f", new Object[]{"themeConfig_", "useDynamicTheme_", "sortType_", "playVideoWithSound_", "autoplayVideo_", "saveType_", "gifSaveQuality_"});
            case GET_MEMOIZED_IS_INITIALIZED:
              return (byte) 1;
            case GET_DEFAULT_INSTANCE:
              return DEFAULT_INSTANCE;
            case GET_PARSER:
              Parser parser = PARSER;
              if (parser == null) {
                  synchronized (GallerySettings.class) {
                      parser = PARSER;
                      if (parser == null) {
                          parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                          PARSER = parser;
                      }
                  }
              }

              return parser;
            case NEW_BUILDER:
              return new SettingsBuilder(getDefault());
            case NEW_MUTABLE_INSTANCE:
              return new GallerySettings();
            default:
              throw null;
        }
    }

    public final boolean getAutoplayVideo() {
        return this.autoplayVideo_;
    }

    public final GifQuality getGifSaveQuality() {
        int i = this.gifSaveQuality_;
        GifQuality gifQuality = i != 0 ? i != 1 ? i != 2 ? null : GifQuality.QUALITY_ULTRA_HIGH : GifQuality.QUALITY_HIGH : GifQuality.QUALITY_STANDARD;
        return gifQuality == null ? GifQuality.UNRECOGNIZED : gifQuality;
    }

    public final boolean getPlayVideoWithSound() {
        return this.playVideoWithSound_;
    }

    public final SaveMode getSaveType() {
        int i = this.saveType_;
        SaveMode saveMode = i != 0 ? i != 1 ? i != 2 ? null : SaveMode.SAVE_ASK : SaveMode.SAVE_REPLACE : SaveMode.SAVE_COPY;
        return saveMode == null ? SaveMode.UNRECOGNIZED : saveMode;
    }

    public final SortType getSortType() {
        int i = this.sortType_;
        SortType sortType = i != 0 ? i != 1 ? null : SortType.LATEST_AT_BOTTOM : SortType.LATEST_AT_TOP;
        return sortType == null ? SortType.UNRECOGNIZED : sortType;
    }

    public final ThemeConfig getThemeConfig() {
        int i = this.themeConfig_;
        ThemeConfig themeConfig = i != 0 ? i != 1 ? i != 2 ? null : ThemeConfig.THEME_CONFIG_DARK : ThemeConfig.THEME_CONFIG_LIGHT : ThemeConfig.THEME_CONFIG_FOLLOW_SYSTEM;
        return themeConfig == null ? ThemeConfig.UNRECOGNIZED : themeConfig;
    }

    public final boolean getUseDynamicTheme() {
        return this.useDynamicTheme_;
    }
}
