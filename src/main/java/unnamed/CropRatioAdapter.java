/*
 * Shows ratio labels and icons from two parallel arrays indexed by position, with one selected
 * index shared by all rows. Binding marks the selected row through View.setSelected; a tap or
 * selectRatio moves the index and rebinds the whole list, and only a tap reports to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.R;

/**
 * The crop panel's list of ratios (free, 1:1, 9:16, ...): an icon and a label each. Tapping one
 * selects it and reports its label; the first one is selected at the start.
 */
public class CropRatioAdapter extends RecyclerView.Adapter<CropRatioAdapter.RatioHolder> {
    private final Context context;
    /**
     * Sets the item count; icons needs at least as many entries, because binding indexes both
     * arrays by the same position.
     */
    private final String[] ratios;
    private final int[] icons;
    private int selectedIndex = 0;
    private RatioSelectListener listener;

    public CropRatioAdapter(Context context, String[] ratios, int[] icons) {
        this.context = context;
        this.ratios = ratios;
        this.icons = icons;
    }

    public void setRatioSelectListener(RatioSelectListener listener) {
        this.listener = listener;
    }

    /** Marks the ratio with this label as selected, without reporting it. */
    public void selectRatio(String ratio) {
        // Labels are matched with equals; a label not in the array leaves the selection unchanged.
        for (int i = 0; i < ratios.length; i++) {
            if (ratios[i].equals(ratio)) {
                selectedIndex = i;
                notifyDataSetChanged();
                return;
            }
        }
    }

    @NonNull
    @Override
    public RatioHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RatioHolder(LayoutInflater.from(context).inflate(R.layout.item_crop_ratio, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RatioHolder holder, int position) {
        holder.icon.setImageResource(icons[position]);
        holder.label.setText(ratios[position]);
        holder.itemView.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at tap time rather than the one seen at bind, since rows may have
            // moved; NO_POSITION means the row is leaving the list, so the tap is dropped.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            selectedIndex = index;
            // For example, with row 0 selected, tapping row 2 sets the index to 2; the rebind
            // clears row 0's selected state and sets row 2's, then the listener gets ratios[2] and
            // 2.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onRatioSelected(ratios[index], index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ratios.length;
    }

    public interface RatioSelectListener {
        void onRatioSelected(String ratio, int index);
    }

    static class RatioHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        RatioHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_crop_ratio);
            label = itemView.findViewById(R.id.tv_crop_ratio);
        }
    }
}
