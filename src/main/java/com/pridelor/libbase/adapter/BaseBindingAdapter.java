/*
 * Rows live in the adapter's own list, which only submitList changes. onCreateViewHolder inflates
 * the row layout once for each holder RecyclerView asks for. onBindViewHolder hands that holder's
 * binding and the row's item to convert.
 */
package com.pridelor.libbase.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView adapter over a plain list whose rows are one data-bound layout, bound in {@link #convert}. */
public abstract class BaseBindingAdapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter<BaseBindingAdapter.BindingHolder> {
    protected final Context context;
    private final int itemLayoutId;
    /**
     * submitList copies the elements in here, so later changes to the caller's list appear only
     * after another submitList.
     */
    private final List<T> items = new ArrayList<>();

    public BaseBindingAdapter(Context context, int itemLayoutId) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * Called on every bind, and holders are reused, so an implementation must set every view it
     * touches rather than rely on earlier state.
     */
    public abstract void convert(B binding, T item, RecyclerView.ViewHolder holder);

    /** Replaces the rows (null clears them). */
    @SuppressLint("NotifyDataSetChanged")
    public void submitList(List<T> list) {
        // Clearing before adding means a null or empty list leaves zero rows, and the whole set is
        // redrawn because no per-item diff is computed.
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is not attached to parent here (false) because RecyclerView attaches it itself.
        return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(context), itemLayoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        // This unchecked cast holds only when itemLayoutId's binding class is B; otherwise it
        // throws ClassCastException here.
        convert((B) holder.binding, items.get(position), holder);
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
