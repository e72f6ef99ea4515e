/*
 * Inflates the lock setup layout without a parent and resolves its ten required children by id in
 * a fixed order, failing on the first one not found. idToReport is reassigned just before each
 * lookup, so the NullPointerException message names exactly the id that failed. The root is cast
 * to ConstraintLayout and passed by position, together with every resolved child, to the binding
 * constructor.
 */
package app.locker.ui

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.PatternLockView
import com.brivinor.photoeditor.view.PinPasswordEditText
import com.brivinor.photoeditor.view.PinPatternSetView
import app.binding.ActivitySetLockerBinding

fun inflateSetLocker(inflater: LayoutInflater): ActivitySetLockerBinding {
    val view = inflater.inflate(R.layout.activity_set_locker, null, false)
    // Each lookup repeats its id literally instead of reading idToReport. When an id changes, both
    // the assignment and the lookup must change together, or the message will name the wrong
    // resource.
    var idToReport = R.id.photo_preview
    val photoPreview = ViewBindings.findChildViewById(view, R.id.photo_preview) as RecyclerView?
    if (photoPreview == null) {
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(idToReport))
    }
    idToReport = R.id.content_card
    // The content_card child is cast to AppCompatTextView, so a layout that declares another view
    // type at this id throws ClassCastException instead of the missing-view error.
    val contentCard = ViewBindings.findChildViewById(view, R.id.content_card) as AppCompatTextView?
    if (contentCard == null) {
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(idToReport))
    }
    idToReport = R.id.continue_button
    val continueButton = ViewBindings.findChildViewById(view, R.id.continue_button) as MaterialButton?
    if (continueButton == null) {
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(idToReport))
    }
    // The root is cast after three lookups, so a root of another type surfaces only once those
    // children have been found. This ConstraintLayout is what the binding's first parameter
    // receives.
    val scrollContainer = view as ConstraintLayout
    idToReport = R.id.pin_password
    val pinPassword = ViewBindings.findChildViewById(view, R.id.pin_password) as PinPasswordEditText?
    if (pinPassword == null) {
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(idToReport))
    }
    idToReport = R.id.pattern_lock
    val patternLock = ViewBindings.findChildViewById(view, R.id.pattern_lock) as PatternLockView?
    if (patternLock == null) {
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(idToReport))
    }
    idToReport = R.id.pattern_titleTop
    val patternTitleTop = ViewBindings.findChildViewById(view, R.id.pattern_titleTop) as PinPatternSetView?
    if (patternTitleTop == null) {
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(idToReport))
    }
    idToReport = R.id.pattern_titleTop_hint
    val patternTitleHint = ViewBindings.findChildViewById(view, R.id.pattern_titleTop_hint) as AppCompatTextView?
    if (patternTitleHint == null) {
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(idToReport))
    }
    idToReport = R.id.segmented_container
    val segmentedContainer = ViewBindings.findChildViewById(view, R.id.segmented_container) as MaterialCardView?
    if (segmentedContainer == null) {
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(idToReport))
    }
    idToReport = R.id.segmented_title
    val textView = ViewBindings.findChildViewById(view, R.id.segmented_title) as AppCompatTextView?
    if (textView == null) {
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(idToReport))
    }
    idToReport = R.id.top_app_bar
    val topAppBar = ViewBindings.findChildViewById(view, R.id.top_app_bar) as MaterialToolbar?
    if (topAppBar == null) {
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(idToReport))
    }
    // These are eleven positional arguments, with the root first. Their order must match
    // ActivitySetLockerBinding's parameters, because three of them share the AppCompatTextView
    // type and a swap among those would still compile.
    return ActivitySetLockerBinding(scrollContainer, photoPreview, contentCard, continueButton, pinPassword, patternLock, patternTitleTop, patternTitleHint, segmentedContainer, textView, topAppBar)
}
