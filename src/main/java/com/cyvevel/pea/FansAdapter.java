package com.cyvevel.pea;

import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvevel.pea.databinding.FansItemBinding;
import com.cyvevel.pea.pojo.FansItem;

import java.util.List;

/**
 * Binds FansItem rows, each inflated from fans_item with the injected DataBindingComponent.
 */
public class FansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * setItems keeps the caller's list as given and does not notify the RecyclerView, so the
     * caller must.
     */
    List<FansItem> items;
    private Fragment fragment;
    private Context context;
    private final DataBindingComponent dataBindingComponent;

    /**
     * Instantiates a new fans adapter.
     *
     * @param fragment the fragment
     * @param context the context
     * @param dataBindingComponent the data binding component
     */


    public FansAdapter(Fragment fragment, Context context, DataBindingComponent dataBindingComponent) {
        this.fragment = fragment;
        this.context = context;

        this.dataBindingComponent = dataBindingComponent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        FansItemBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()), R.layout.fans_item, parent, false, dataBindingComponent);
        return new ItemViewHolder(binding);
    }



    /* (non-Javadoc)
     * @see android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder, int)
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only returns ItemViewHolder.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.bind(items.get(position));
        // The tag records the position at bind time and goes stale if rows shift without a rebind.
        itemHolder.binding.getRoot().setTag(position);
    }
    @Override
    public int getItemCount() {
        // Before setItems is called the list is null, and the adapter shows zero rows.
        return items != null ? items.size() : 0;
    }

    /**
     * Sets the items.
     *
     * @param items the new items
     */
    public void setItems(List<FansItem> items) {
        this.items = items;
    }

    /**
     * The Class ItemViewHolder.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        /** The binding. */
        private FansItemBinding binding;

        /**
         * Instantiates a new item view holder.
         *
         * @param binding the binding
         */
        public ItemViewHolder(FansItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Bind.
         *
         * @param item the item
         */
        public void bind(FansItem item) {
            binding.setItem(item);
            // Bindings are applied at once so a recycled row never shows the previous item's data.
            binding.executePendingBindings();
        }
    }
}
