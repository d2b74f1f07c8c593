/*
 * Shows the mine tab's ad icons from a list it owns: clear and addAll are the only ways to change
 * that list, and each one notifies the whole adapter.
 */
package com.cyvevel.pea.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvevel.pea.R;
import com.cyvevel.pea.base.loopview.Ads;
import com.cyvevel.pea.util.urlhandler.URLHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The icon grid of the mine tab: image and title of each ad; a tap opens its target.
 */
public class MineIconListAdapter extends RecyclerView.Adapter<MineIconListAdapter.ViewHolder> {
    private final Fragment fragment;
    /**
     * Private and final, so addAll copies a caller's elements in rather than keeping the caller's
     * list; later changes to that list do not show here.
     */
    private final List<Ads> items = new ArrayList<>();

    public MineIconListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, so a refresh needs clear first; a null list throws.
     */
    public void addAll(List<Ads> ads) {
        items.addAll(ads);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Ads ad = items.get(position);
        holder.title.setText(ad.getTitle());
        // Loading through the fragment ties the image request to the fragment's lifecycle.
        Glide.with(fragment).load(ad.getImage()).into(holder.icon);
        // Rebound on each bind so a recycled holder opens the ad now at its position.
        holder.itemView.setOnClickListener(v -> URLHandler.openURLString(ad.getTarget()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            title = view.findViewById(R.id.tv_icon_title);
        }
    }
}
