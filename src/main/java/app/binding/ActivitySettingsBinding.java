/*
 * Inflates the settings screen and finds its toolbar, version text and thirteen setting rows once,
 * in the constructor, so callers read fields instead of searching. Some fields carry names other
 * than the ids they hold, such as sortRecyclerView for the sort order row, so the id in the
 * constructor decides what each field is.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.SettingItemView;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of the settings screen (activity_settings). The two video switches keep the item names the
 * screen gives them: autoDeleteCacheFiles holds autoplayVideo, hapticFeedback playVideoWithSound.
 */
public final class ActivitySettingsBinding implements androidx.viewbinding.ViewBinding {

    public final LinearLayout root;

    public final MaterialToolbar titleBar;

    public final TextView settingsVersionTip;

    public final SettingItemView themeAppearance;

    public final SettingItemView themeDynamic;

    public final SettingItemView sortRecyclerView;

    public final SettingItemView autoDeleteCacheFiles;

    public final SettingItemView hapticFeedback;

    public final SettingItemView saveMode;

    public final SettingItemView appLanguageSettings;

    public final SettingItemView lockerSettings;

    public final SettingItemView appPermissionSettings;

    public final SettingItemView privacyPolicy;

    public final SettingItemView agreement;

    public final SettingItemView feedback;

    public final SettingItemView updateCheck;

    /**
     * Private, so inflate is the only way to build one. findViewById returns null for an id the
     * layout lacks, and nothing here checks, so such a field stays null and fails only where a
     * caller uses it.
     */
    private ActivitySettingsBinding(LinearLayout root) {
        this.root = root;
        this.titleBar = root.findViewById(R.id.settings_title_bar);
        this.settingsVersionTip = root.findViewById(R.id.settings_version_tip);
        this.themeAppearance = root.findViewById(R.id.settings_theme_appearance);
        this.themeDynamic = root.findViewById(R.id.settings_theme_dynamic);
        this.sortRecyclerView = root.findViewById(R.id.settings_sort_order);
        this.autoDeleteCacheFiles = root.findViewById(R.id.settings_autoplay_video);
        this.hapticFeedback = root.findViewById(R.id.settings_video_sound);
        this.saveMode = root.findViewById(R.id.settings_save_mode);
        this.appLanguageSettings = root.findViewById(R.id.settings_app_language);
        this.lockerSettings = root.findViewById(R.id.privacy_lock_setting);
        this.appPermissionSettings = root.findViewById(R.id.settings_app_permission);
        this.privacyPolicy = root.findViewById(R.id.settings_privacy_policy);
        this.agreement = root.findViewById(R.id.settings_agreement);
        this.feedback = root.findViewById(R.id.settings_feedback);
        this.updateCheck = root.findViewById(R.id.settings_update_check);
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root gets no layout params from one. The cast requires
        // the layout root to be a LinearLayout and otherwise throws ClassCastException.
        return new ActivitySettingsBinding((LinearLayout) inflater.inflate(R.layout.activity_settings, null, false));
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.root;
    }
}
