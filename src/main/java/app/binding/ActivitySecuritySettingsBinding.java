/*
 * Gathers the vault settings screen's root and five views into one object whose getRoot returns
 * the root ConstraintLayout. It has no inflate or bind, so whoever builds it must first find the
 * views.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brivinor.photoeditor.view.SettingItemView;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of the vault settings screen (activity_security_settings), found by
 * ActivitySecuritySettingsInflater.
 */
public final class ActivitySecuritySettingsBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootLayout;

    public final SettingItemView biometricItem;

    public final SettingItemView resetPasswordItem;

    public final SettingItemView securityQuestionItem;

    public final MaterialToolbar toolbar;

    public final SettingItemView lockTypeItem;

    /**
     * Only stores the references it is given, and nothing here checks them, so a null argument is
     * kept as null.
     */
    public ActivitySecuritySettingsBinding(ConstraintLayout rootLayout, SettingItemView biometricItem, SettingItemView resetPasswordItem, SettingItemView securityQuestionItem, MaterialToolbar toolbar, SettingItemView lockTypeItem) {
        this.rootLayout = rootLayout;
        this.biometricItem = biometricItem;
        this.resetPasswordItem = resetPasswordItem;
        this.securityQuestionItem = securityQuestionItem;
        this.toolbar = toolbar;
        this.lockTypeItem = lockTypeItem;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
