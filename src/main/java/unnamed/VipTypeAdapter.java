/*
 * Fills RecyclerView rows built from the platform's single-line list item with the given names.
 * Only the row whose position equals the selected index is drawn in bold. Both values are fixed at
 * construction, and the adapter keeps the caller's list, so the item count follows that list's
 * size.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The VIP features listed in the join-VIP dialog; the one the user asked for is in bold. */
public class VipTypeAdapter extends RecyclerView.Adapter<VipTypeAdapter.Holder> {
    private final List<String> names;
    /**
     * An index outside the list, such as a negative one, leaves every row in normal weight.
     */
    private final int selected;

    public VipTypeAdapter(List<String> names, int selected) {
        this.names = names;
        this.selected = selected;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(names.get(position));
        // The typeface is set on every bind, in both directions, because a recycled holder would
        // otherwise keep the weight of the row it showed before.
        holder.text.setTypeface(null, position == selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            text = view.findViewById(android.R.id.text1);
        }
    }
}
