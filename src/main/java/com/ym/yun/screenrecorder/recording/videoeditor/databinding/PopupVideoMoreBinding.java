/*
 * Wraps the popup_video_more layout in typed fields so callers reach its four text views without
 * their own lookups. Both inflate methods build the layout unattached, add it to the parent only
 * when asked, and then pass it to bind. bind finds each text view by ID, in a fixed order, and
 * wraps them with the CardView root. If any view is absent, bind throws a NullPointerException
 * naming the first ID it failed to find.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public final class PopupVideoMoreBinding implements ViewBinding {

    @NonNull
    public final CardView rootView;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvEdit;

    @NonNull
    public final TextView tvRename;

    @NonNull
    public final TextView tvShare;

    public PopupVideoMoreBinding(@NonNull CardView rootView,
                                 @NonNull TextView tvDelete,
                                 @NonNull TextView tvEdit,
                                 @NonNull TextView tvRename,
                                 @NonNull TextView tvShare) {
        this.rootView = rootView;
        this.tvDelete = tvDelete;
        this.tvEdit = tvEdit;
        this.tvRename = tvRename;
        this.tvShare = tvShare;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupVideoMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupVideoMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, so the view is attached only through
        // addView below, and the same root goes to bind either way.
        View root = inflater.inflate(R.layout.popup_video_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupVideoMoreBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID before the lookup, so a break leaves id holding the first
        // missing view. For example, if tv_delete is found but tv_edit is not, id equals
        // R.id.tv_edit when control leaves the block.
        missingId: {
            id = R.id.tv_delete;
            TextView tvDelete = rootView.findViewById(id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_edit;
            TextView tvEdit = rootView.findViewById(id);
            if (tvEdit == null) {
                break missingId;
            }

            id = R.id.tv_rename;
            TextView tvRename = rootView.findViewById(id);
            if (tvRename == null) {
                break missingId;
            }

            id = R.id.tv_share;
            TextView tvShare = rootView.findViewById(id);
            if (tvShare == null) {
                break missingId;
            }

            // The cast expects the layout root to be a CardView; any other root type fails here
            // with ClassCastException.
            return new PopupVideoMoreBinding((CardView) rootView, tvDelete, tvEdit, tvRename, tvShare);
        }
        // getResourceName turns the numeric ID into its readable resource name, so the message
        // names the missing view instead of printing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
