package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbViewHolder> {
    public static final String TAG = "ThumbAdapter";
    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_FOOTER = 2;
    public static final int VIEW_TYPE_THUMB = 3;
    public List<Bitmap> bitmaps;
    public ThumbParams thumbParams;

    public ThumbAdapter(ThumbParams thumbParams) {
        this.thumbParams = thumbParams;
        bitmaps = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // The count is the params' thumb count plus one header and one footer spacer. It does
        // not depend on how many bitmaps have loaded so far.
        return bitmaps == null ? 0 : thumbParams.getThumbCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else if (position == thumbParams.getThumbCount() + 1) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_THUMB;
        }
    }

    public void insertBitmap(int index, Bitmap bitmap) {
        bitmaps.add(index, bitmap);
        // This reports a change rather than an insert, because getItemCount is fixed by the
        // provider. Adapter position index + 1 holds this bitmap, and the later ones shift by one.
        notifyItemRangeChanged(index + 1, bitmaps.size() - index);
    }

    public void addBitmap(Bitmap bitmap) {
        this.bitmaps.add(bitmap);
        // Adapter position p shows bitmaps[p - 1], after the header spacer.
        notifyItemChanged(bitmaps.size());
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbAdapter.ThumbViewHolder holder, int position) {
        // Position p shows bitmaps[p - 1], once that many bitmaps have loaded.
        if (position > 0 && position < (thumbParams.getThumbCount() + 1) && position <= bitmaps.size()) {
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
            rl.setLayoutParams(new ViewGroup.LayoutParams(thumbParams.getThumbWidth() / 2, ViewGroup.LayoutParams.MATCH_PARENT));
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
