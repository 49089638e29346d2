/*
 * Rows of a ListAdapter built from one data-bound layout. onCreateViewHolder inflates itemLayoutId
 * into a BindingHolder, and onBindViewHolder hands that holder's binding, cast to B, and the item
 * at its position to the subclass's onBindItem. The diffCallback given to the constructor decides
 * which rows change after submitList.
 */
package com.pridelor.libbase.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link ListAdapter} whose rows are one data-bound layout: the list is given with submitList,
 * each row's binding and item go to {@link #onBindItem}.
 */
public abstract class BaseRecyclerAdapter<T, B extends ViewDataBinding>
        extends ListAdapter<T, BaseRecyclerAdapter.BindingHolder> {
    protected final Context context;
    private final int itemLayoutId;

    public BaseRecyclerAdapter(Context context, int itemLayoutId, @NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
        this.context = context;
        this.itemLayoutId = itemLayoutId;
    }

    public abstract void onBindItem(B binding, T item, RecyclerView.ViewHolder holder);

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row itself; the parent only
        // supplies the layout params.
        return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(context), itemLayoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        // The cast holds because every holder comes from onCreateViewHolder, whose binding is of
        // the layout that B binds.
        onBindItem((B) holder.binding, getItem(position), holder);
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        /**
         * Typed as ViewDataBinding because a static nested class cannot see the adapter's B.
         */
        public final ViewDataBinding binding;

        public BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
