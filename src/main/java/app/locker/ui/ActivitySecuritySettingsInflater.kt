/*
 * Builds the security settings screen's view binding by inflating its layout without a parent and
 * resolving each required child by id. Lookups run in a fixed order, and the first id not found
 * stops inflation with a NullPointerException whose message carries that id's resource name, so
 * later ids are never checked. The root is cast to ConstraintLayout and passed, together with five
 * of the found children, by position into the binding constructor.
 */
package app.locker.ui

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import app.binding.ActivitySecuritySettingsBinding
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.SettingItemView

fun inflateActivitySecuritySettings(inflater: LayoutInflater): ActivitySecuritySettingsBinding {
    // With a null parent and attachToRoot false, inflate returns the layout's own root view, which
    // is why that view can later be cast directly to ConstraintLayout.
    val view = inflater.inflate(R.layout.activity_security_settings, null, false)
    val itemBiometric = ViewBindings.findChildViewById(view, R.id.item_biometric) as SettingItemView?
    if (itemBiometric == null) {
        val missingId: Int = R.id.item_biometric
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }
    val itemChangePassword = ViewBindings.findChildViewById(view, R.id.item_change_password) as SettingItemView?
    if (itemChangePassword == null) {
        val missingId2: Int = R.id.item_change_password
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId2)}")
    }
    // The cast sits between lookups, so a root of another type fails with ClassCastException only
    // after the first two children have been found.
    val root = view as ConstraintLayout
    val itemSecurityQuestion = ViewBindings.findChildViewById(view, R.id.item_security_question) as SettingItemView?
    if (itemSecurityQuestion == null) {
        val missingId3: Int = R.id.item_security_question
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId3)}")
    }
    val textView = ViewBindings.findChildViewById(view, R.id.text_encircle_count) as AppCompatTextView?
    if (textView == null) {
        val missingId4: Int = R.id.text_encircle_count
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId4)}")
    }
    val topAppBar = ViewBindings.findChildViewById(view, R.id.top_app_bar) as MaterialToolbar?
    if (topAppBar == null) {
        val missingId5: Int = R.id.top_app_bar
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId5)}")
    }
    val itemLockType = ViewBindings.findChildViewById(view, R.id.item_lock_type) as SettingItemView?
    if (itemLockType == null) {
        val missingId6: Int = R.id.item_lock_type
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId6)}")
    }
    val textViewUnusedLockType = ViewBindings.findChildViewById(view, R.id.text_unused_lock_type) as AppCompatTextView?
    if (textViewUnusedLockType == null) {
        val missingId7: Int = R.id.text_unused_lock_type
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId7)}")
    }
    // Arguments are positional: root, then the biometric, change-password, security-question,
    // toolbar and lock-type views. Reordering the constructor's parameters means reordering these
    // as well.
    return ActivitySecuritySettingsBinding(root, itemBiometric, itemChangePassword, itemSecurityQuestion, topAppBar, itemLockType)
}
