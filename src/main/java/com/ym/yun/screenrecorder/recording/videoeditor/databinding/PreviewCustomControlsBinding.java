/*
 * Wraps the preview_custom_controls layout, which holds a video player's controls: duration and
 * position text, play and pause buttons, an ExoPlayer DefaultTimeBar, a back button and a save
 * text. Its flow matches the other bindings here. inflate builds the layout unattached, adds it to
 * the parent only when asked, and passes it to bind. bind looks up all seven child views by ID in
 * a fixed order. The first view that is missing ends the lookup, and the method throws a
 * NullPointerException naming that ID. When all seven are present, it returns a binding rooted at
 * the ConstraintLayout.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.ym.yun.screenrecorder.recording.videoeditor.R;

public final class PreviewCustomControlsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView exoDuration;

    @NonNull
    public final ImageButton exoPause;

    @NonNull
    public final ImageButton exoPlay;

    @NonNull
    public final TextView exoPosition;

    @NonNull
    public final DefaultTimeBar exoProgress;

    @NonNull
    public final ImageButton ibBack;

    @NonNull
    public final TextView tvSave;

    public PreviewCustomControlsBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull TextView exoDuration,
                                        @NonNull ImageButton exoPause,
                                        @NonNull ImageButton exoPlay,
                                        @NonNull TextView exoPosition,
                                        @NonNull DefaultTimeBar exoProgress,
                                        @NonNull ImageButton ibBack,
                                        @NonNull TextView tvSave) {
        this.rootView = rootView;
        this.exoDuration = exoDuration;
        this.exoPause = exoPause;
        this.exoPlay = exoPlay;
        this.exoPosition = exoPosition;
        this.exoProgress = exoProgress;
        this.ibBack = ibBack;
        this.tvSave = tvSave;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewCustomControlsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreviewCustomControlsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument keeps the inflater from attaching the view. When attachToParent is
        // true, addView then joins the view to the parent, and bind receives the same root in both
        // cases.
        View root = inflater.inflate(R.layout.preview_custom_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreviewCustomControlsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so when a lookup breaks out of the block, id names
        // the view that was not found. For example, if exo_duration through exo_progress are found
        // but ib_back is not, the exception reports ib_back.
        missingId: {
            id = R.id.exo_duration;
            TextView exoDuration = rootView.findViewById(id);
            if (exoDuration == null) {
                break missingId;
            }

            id = R.id.exo_pause;
            ImageButton exoPause = rootView.findViewById(id);
            if (exoPause == null) {
                break missingId;
            }

            id = R.id.exo_play;
            ImageButton exoPlay = rootView.findViewById(id);
            if (exoPlay == null) {
                break missingId;
            }

            id = R.id.exo_position;
            TextView exoPosition = rootView.findViewById(id);
            if (exoPosition == null) {
                break missingId;
            }

            id = R.id.exo_progress;
            // findViewById infers its return type from the assignment. A view with this ID that is
            // not a DefaultTimeBar throws ClassCastException here and does not take the
            // missing-view path.
            DefaultTimeBar exoProgress = rootView.findViewById(id);
            if (exoProgress == null) {
                break missingId;
            }

            id = R.id.ib_back;
            ImageButton ibBack = rootView.findViewById(id);
            if (ibBack == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = rootView.findViewById(id);
            if (tvSave == null) {
                break missingId;
            }

            // The parameter order must match the constructor: duration, pause, play, position,
            // progress, back, save. The cast requires the layout root to be a ConstraintLayout.
            return new PreviewCustomControlsBinding((ConstraintLayout) rootView, exoDuration,
                    exoPause, exoPlay, exoPosition, exoProgress, ibBack, tvSave);
        }
        // Converts the numeric ID into its resource name so the exception text shows which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
