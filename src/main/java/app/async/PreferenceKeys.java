/*
 * Declares the DataStore keys for the app's stored settings and one-time guide flags. The string
 * passed to each key is its name in storage, so changing a string loses the value saved under the
 * old name even if the field name stays the same.
 */
package app.async;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public abstract class PreferenceKeys {
    static {
        // Creates the device-id key only for its side effect and keeps no reference, so no field
        // exposes it; static blocks and fields run in text order, so this runs first.
        PreferencesKeys.stringKey("pkey_unique_device_id");
    }
    /**
     * Three Long keys, for version code, cancel-update time and show-review, store numbers, while
     * the Boolean keys below store one-time flags.
     */
    public static final Preferences.Key<Long> PKEY_VERSION_CODE = PreferencesKeys.longKey("pkey_version_code");
    public static final Preferences.Key<Long> PKEY_CANCEL_UPDATE_TIME = PreferencesKeys.longKey("pkey_cancel_update_time");
    public static final Preferences.Key<Long> PKEY_SHOW_REVIEW = PreferencesKeys.longKey("pkey_show_review");
    /**
     * The stored name ends in "guide4" and differs from the field name; it must stay as written to
     * read values saved under it.
     */
    public static final Preferences.Key<Boolean> PKEY_SHOW_ALBUM_COVER_GUIDE = PreferencesKeys.booleanKey("pkey_show_album_cover_guide4");
    public static final Preferences.Key<Boolean> PKEY_SHOW_ADVANCE_EDIT_COVER_GUIDE = PreferencesKeys.booleanKey("pkey_show_advance_edit_cover_guide");
    public static final Preferences.Key<Boolean> PKEY_SHOW_PDF_PREVIEW_GUIDE = PreferencesKeys.booleanKey("pkey_show_pdf_preview_guide");
    public static final Preferences.Key<Boolean> PKEY_SHOW_ADVANCE_EDIT_IMAGE_GUIDE = PreferencesKeys.booleanKey("pkey_show_advance_edit_image_guide");
    /**
     * The only Integer key; the export type is stored as an int.
     */
    public static final Preferences.Key<Integer> PKEY_IMAGE_EXPORT_TYPE = PreferencesKeys.intKey("pkey_image_export_type");
    public static final Preferences.Key<Boolean> PKEY_SHOW_ADD_TEXT_GUIDE = PreferencesKeys.booleanKey("pkey_show_add_text_guide");
    public static final Preferences.Key<Boolean> PKEY_AUTO_SAVE_EDITOR = PreferencesKeys.booleanKey("pkey_auto_save_editor");
    public static final Preferences.Key<Boolean> PKEY_SHOW_SLIDESHOW_GUIDE = PreferencesKeys.booleanKey("pkey_show_slideshow_guide");
    public static final Preferences.Key<Boolean> PKEY_SHOW_MORE_NEW_BUDGET = PreferencesKeys.booleanKey("pkey_show_more_new_budget");
    public static final Preferences.Key<Boolean> PKEY_SHOW_PRIVATE_ALBUM_GUIDE = PreferencesKeys.booleanKey("pkey_show_private_album_guide");
}
