/*
 * Binds a ConstraintLayout-rooted layout with back and save controls, a bottom panel, two text
 * views, a play toggle checkbox, a PlayerView, a SurfaceView and one VideoEditTrackView. bind
 * looks up nine required children in a fixed order and stops at the first one missing, throwing
 * with its resource name. On success the track view is stored in three fields, so all three refer
 * to one object.
 */
package com.brivinor.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivinor.photoeditor.R;
import com.brivinor.photoeditor.view.VideoEditTrackView;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Holds the views of layout activity_video_crop.
 */
public final class ActivityVideoCropBinding implements ViewBinding {

    /**
     * Root of the bound tree, returned by getRoot; bind fills it by casting the view it was given.
     */
    public final ConstraintLayout rootLayout;

    public final AppCompatImageView backButton;

    public final LinearLayoutCompat bottomPanel;

    public final AppCompatTextView durationText;

    public final MaterialCheckBox playToggle;

    public final PlayerView playerView;

    public final AppCompatTextView saveButton;

    public final SurfaceView surfaceView;

    public final AppCompatTextView timeText;

    public final VideoEditTrackView videoTrackView;

    // The same track view, under the names other callers read.
    public final VideoEditTrackView trackView;

    public final VideoEditTrackView progressView;

    /**
     * Takes ten views, one fewer than there are fields, because the last parameter fills
     * videoTrackView, trackView and progressView alike.
     */
    public ActivityVideoCropBinding(ConstraintLayout rootLayout, AppCompatImageView backButton, LinearLayoutCompat bottomPanel, AppCompatTextView durationText, MaterialCheckBox playToggle, PlayerView playerView, AppCompatTextView saveButton, SurfaceView surfaceView, AppCompatTextView timeText, VideoEditTrackView videoTrackView) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.bottomPanel = bottomPanel;
        this.durationText = durationText;
        this.playToggle = playToggle;
        this.playerView = playerView;
        this.saveButton = saveButton;
        this.surfaceView = surfaceView;
        this.timeText = timeText;
        this.videoTrackView = videoTrackView;
        this.trackView = videoTrackView;
        this.progressView = videoTrackView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ActivityVideoCropBinding inflate(LayoutInflater inflater) {
        // Null parent and no attach: the root is created without parent layout params and left
        // detached.
        return inflate(inflater, null, false);
    }

    public static ActivityVideoCropBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and then added by hand, which keeps parent's layout
        // params but requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_video_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityVideoCropBinding bind(View rootView) {
        // Tracks the id being looked up, so a break leaves it set to the missing view's id.
        int id;
        missingId: {
            id = R.id.back_btn;
            // Each lookup searches below rootView only, and a null result jumps past the return to
            // the exception at the end of bind.
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.bottom_panel;
            LinearLayoutCompat bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }
            id = R.id.duration_text;
            AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }
            id = R.id.play_toggle;
            MaterialCheckBox playToggle = ViewBindings.findChildViewById(rootView, id);
            if (playToggle == null) {
                break missingId;
            }
            id = R.id.player_view;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }
            id = R.id.save;
            AppCompatTextView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.surface_view;
            SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
            if (surfaceView == null) {
                break missingId;
            }
            id = R.id.time_text;
            AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }
            id = R.id.video_track_view;
            VideoEditTrackView videoTrackView = ViewBindings.findChildViewById(rootView, id);
            if (videoTrackView == null) {
                break missingId;
            }
            // All nine lookups succeeded; casting the root throws ClassCastException if it is not
            // a ConstraintLayout.
            return new ActivityVideoCropBinding((ConstraintLayout) rootView, backButton, bottomPanel, durationText, playToggle, playerView, saveButton, surfaceView, timeText, videoTrackView);
        }
        // For example, if no view with R.id.surface_view exists, id still equals that constant
        // here, and the message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException with message text, never as a null
        // field in a returned binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
