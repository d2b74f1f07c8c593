/*
 * Lays out an optional header row above the balance records in one RecyclerView, with position 0
 * given to the header only when a balance map has been set. Both setters only replace state, so
 * the caller must notify the adapter afterwards.
 */
package com.cyvevel.pea.adapter;

import android.content.Context;
import android.databinding.DataBindingComponent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvevel.pea.R;
import com.cyvevel.pea.pojo.BalanceRecordItem;

import org.apache.commons.collections4.MapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The balance header (once set) followed by the records. Amounts come in hundredths of a yuan.
 */
public class BalanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_RECORD = 1;

    /**
     * Must implement View.OnClickListener: it is cast to one when a header is created, and a
     * ClassCastException is thrown there otherwise.
     */
    private final Fragment fragment;
    private final LayoutInflater inflater;
    private Map balance;
    private List<BalanceRecordItem> items = new ArrayList<>();

    public BalanceAdapter(Fragment fragment, Context context, DataBindingComponent dataBindingComponent) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItem(Map balance) {
        this.balance = balance;
    }

    /**
     * The list must not be null, since getItemCount reads its size.
     */
    public void setItems(List<BalanceRecordItem> items) {
        this.items = items;
    }

    /**
     * 1 when a balance map is set, else 0; every position offset below depends on it.
     */
    private int headerCount() {
        return balance == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_RECORD;
    }

    @Override
    public int getItemCount() {
        return headerCount() + items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = inflater.inflate(R.layout.item_balance_header, parent, false);
            view.findViewById(R.id.ll_can_use_money).setOnClickListener((View.OnClickListener) fragment);
        } else {
            view = inflater.inflate(R.layout.item_balance_record, parent, false);
        }
        // An anonymous holder is enough because each bind looks its views up by id on itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View v = holder.itemView;
        if (getItemViewType(position) == TYPE_HEADER) {
            // A missing key reads as 0 and prints as "0.00".
            text(v, R.id.tv_balance, yuan("%.2f", MapUtils.getIntValue(balance, "balance")));
            text(v, R.id.tv_can_use_money, yuan("%.2f", MapUtils.getIntValue(balance, "canUseMoney")));
            text(v, R.id.tv_frozen_money, yuan("%.2f", MapUtils.getIntValue(balance, "frozenMoney")));
        } else {
            // With a header, position 1 is record 0; without one, positions map straight to
            // records.
            BalanceRecordItem item = items.get(position - headerCount());
            text(v, R.id.tv_title, item.getTitle());
            // The explicit sign makes 500 show "+5.00" and -500 show "-5.00".
            text(v, R.id.tv_money, yuan("%+.2f", item.getMoney()));
            text(v, R.id.tv_time, item.getTime());
        }
    }

    /**
     * Divides by 100.0 and formats with Locale.US so the decimal mark is a dot, e.g. 12345 with
     * "%.2f" gives "123.45".
     */
    private static String yuan(String format, int hundredths) {
        return String.format(Locale.US, format, hundredths / 100.0);
    }

    private static void text(View parent, int id, CharSequence text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }
}
