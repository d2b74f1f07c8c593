/*
 * Binds a list of goods items into recycled rows and reports taps through one optional listener.
 * Views are inflated and wired once per holder in onCreateViewHolder, while onBindViewHolder only
 * copies the item at a position into the cached views. The click lambdas look up the holder's
 * adapter position when they fire, so a tap maps to the data shown at that moment, not at
 * creation.
 */
package com.cyvevel.pea;

import android.content.Context;
import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvevel.pea.pojo.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods rows: cover, title, price and a coupon label. Rows bind with findViewById, so the
 * binding component is not needed.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    /**
     * Receives the tapped view and its adapter position; a tap on the coupon label reaches
     * onCouponClick only, because the label's own listener consumes it.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onCouponClick(View view, int position);
    }

    private final Context context;
    /**
     * Starts empty so getItemCount is 0 before setItems; a later setItems(null) also counts as 0.
     */
    private List<Item> items = new ArrayList<>();
    private OnItemClickListener listener;

    public MyAdapter(Context context, DataBindingComponent dataBindingComponent) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list; the caller notifies changes.
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            // NO_POSITION means the holder is being removed or its data is not laid out yet, so
            // the tap is dropped.
            if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.coupon.setOnClickListener(v -> {
            if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onCouponClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Item item = items.get(position);
        Glide.with(context).load(item.getCover()).into(holder.cover);
        holder.title.setText(item.getTitle());
        // The price is appended as it comes after the yuan sign, so any formatting must already be
        // in the value.
        holder.price.setText("¥" + item.getPrice());
        // Visibility is set on both branches because a recycled row may still show an earlier
        // item's coupon; a coupon of "5" reads "5元券", and an empty or null one hides the label.
        if (TextUtils.isEmpty(item.getCoupon())) {
            holder.coupon.setVisibility(View.GONE);
        } else {
            holder.coupon.setVisibility(View.VISIBLE);
            holder.coupon.setText(item.getCoupon() + "元券");
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView price;
        final TextView coupon;

        ViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_cover);
            title = view.findViewById(R.id.tv_title);
            price = view.findViewById(R.id.tv_price);
            coupon = view.findViewById(R.id.tv_coupon);
        }
    }
}
