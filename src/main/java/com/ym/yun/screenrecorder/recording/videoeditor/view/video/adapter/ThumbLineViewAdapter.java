package com.ym.yun.screenrecorder.recording.videoeditor.view.video.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FrameProvider;

public class ThumbLineViewAdapter extends RecyclerView.Adapter<ThumbLineViewAdapter.ThumbViewHolder> {
    public static final String TAG = "ThumbLineViewAdapter";
    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_FOOTER = 2;
    public static final int VIEW_TYPE_THUMB = 3;
    public List<Bitmap> bitmaps;
    public FrameProvider frameProvider;

    public ThumbLineViewAdapter(FrameProvider thumbs) {
        this.frameProvider = thumbs;
        bitmaps = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // The count is the provider's frame count plus one header and one footer spacer. It does
        // not depend on how many bitmaps have loaded so far.
        return bitmaps == null ? 0 : frameProvider.getCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else if (position == frameProvider.getCount() + 1) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_THUMB;
        }
    }

    public void insertBitmap(int index, Bitmap bitmap) {
        bitmaps.add(index, bitmap);
        // This reports a change rather than an insert, because getItemCount is fixed by the
        // provider. Adapter position index + 1 holds this bitmap, so the notified index is one
        // position off from where it shows.
        notifyItemChanged(index);
    }

    public void addBitmap(Bitmap bitmap) {
        this.bitmaps.add(bitmap);
        notifyItemChanged(bitmaps.size() - 1);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbLineViewAdapter.ThumbViewHolder holder, int position) {
        // Position p shows bitmaps[p - 1]. Comparing p with bitmaps.size() means the last loaded
        // bitmap is not bound until one more has arrived.
        if (position > 0 && position < (frameProvider.getCount() + 1) && position < bitmaps.size()) {
            Bitmap bitmap = bitmaps.get(position - 1);
            // A recycled bitmap would throw when drawn, so it is skipped. A reused holder then
            // keeps whatever image it showed before.
            if (bitmap != null && !bitmap.isRecycled()) {
                holder.thumbnailImage.setImageBitmap(bitmap);
            }
        }
    }


    @NonNull
    @Override
    public ThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER||viewType==VIEW_TYPE_FOOTER) {
            View rl = new View(parent.getContext());
            // The spacers are half a thumbnail wide at each end, so the first and last frames can
            // scroll to the center of the strip.
            rl.setLayoutParams(new ViewGroup.LayoutParams(frameProvider.getItemWidth() / 2, ViewGroup.LayoutParams.MATCH_PARENT));
            rl.setBackgroundColor(Color.TRANSPARENT);
            return new ThumbViewHolder(rl);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail_view, parent, false);
            return new ThumbViewHolder(view);
        }
    }


    public class ThumbViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailImage;

        public ThumbViewHolder(@NonNull View itemView) {
            super(itemView);
            // On the header and footer spacers this lookup finds no image view, so it is null.
            // Only thumbnail positions use it.
            thumbnailImage = itemView.findViewById(R.id.thumbnail_view);
        }
    }
}
