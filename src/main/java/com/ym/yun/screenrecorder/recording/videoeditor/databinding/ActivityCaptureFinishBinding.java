/*
 * Gives typed access to the views of the activity_capture_finish layout under a ConstraintLayout
 * root: a Banner, a close button, delete, edit, play and share images, a video image, a dialog
 * title and a shader view. inflate creates the layout and passes its root to bind. bind finds all
 * nine views by id before constructing the binding and throws on the first one that is missing, so
 * a returned binding never holds a null view.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.youth.banner.Banner;

public final class ActivityCaptureFinishBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Filled from the view with id bn_video.
     */
    @NonNull
    public final Banner banner;

    @NonNull
    public final ImageButton ibClose;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivEdit;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final ImageView ivVideoImage;

    @NonNull
    public final TextView tvDialogTitle;

    @NonNull
    public final View viewShader;

    /**
     * Stores the views it is given without checking them; bind only calls it after all nine
     * lookups have returned non-null.
     */
    public ActivityCaptureFinishBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull Banner banner, @NonNull ImageButton ibClose,
                                         @NonNull ImageView ivDelete, @NonNull ImageView ivEdit,
                                         @NonNull ImageView ivPlay, @NonNull ImageView ivShare,
                                         @NonNull ImageView ivVideoImage,
                                         @NonNull TextView tvDialogTitle,
                                         @NonNull View viewShader) {
        this.rootView = rootView;
        this.banner = banner;
        this.ibClose = ibClose;
        this.ivDelete = ivDelete;
        this.ivEdit = ivEdit;
        this.ivPlay = ivPlay;
        this.ivShare = ivShare;
        this.ivVideoImage = ivVideoImage;
        this.tvDialogTitle = tvDialogTitle;
        this.viewShader = viewShader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCaptureFinishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCaptureFinishBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The inflater is always given false and the root is added by hand afterwards, so bind
        // sees the layout root rather than the parent. parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_capture_finish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCaptureFinishBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order. id is updated before each one, so on a break it identifies
        // exactly the view that was missing, and later lookups are skipped.
        missingId:
        {
            id = R.id.bn_video;
            Banner banner = rootView.findViewById(R.id.bn_video);
            if (banner == null) {
                break missingId;
            }

            id = R.id.ib_close;
            ImageButton ibClose = rootView.findViewById(R.id.ib_close);
            if (ibClose == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = rootView.findViewById(R.id.iv_delete);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_edit;
            ImageView ivEdit = rootView.findViewById(R.id.iv_edit);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = rootView.findViewById(R.id.iv_play);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.iv_share;
            ImageView ivShare = rootView.findViewById(R.id.iv_share);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.iv_video_image;
            ImageView ivVideoImage = rootView.findViewById(R.id.iv_video_image);
            if (ivVideoImage == null) {
                break missingId;
            }

            id = R.id.tv_dialog_title;
            TextView tvDialogTitle = rootView.findViewById(R.id.tv_dialog_title);
            if (tvDialogTitle == null) {
                break missingId;
            }

            id = R.id.view_shader;
            View viewShader = rootView.findViewById(R.id.view_shader);
            if (viewShader == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws a ClassCastException here.
            return new ActivityCaptureFinishBinding((ConstraintLayout) rootView, banner, ibClose,
                    ivDelete, ivEdit, ivPlay, ivShare, ivVideoImage, tvDialogTitle, viewShader);
        }
        // Example: if iv_share is absent, the four lookups before it succeed, id holds
        // R.id.iv_share, and the exception message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
