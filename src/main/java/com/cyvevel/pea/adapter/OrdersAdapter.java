/*
 * Turns each order, a list of typed cells, into one row. The fixed header and footer in the row
 * layout are filled and shown when a matching cell is present, while each goods cell inflates a
 * new view into the goods container. Each part that is shown gets a click that opens the cell's
 * action URL, or no click at all.
 */
package com.cyvevel.pea.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvevel.pea.R;
import com.cyvevel.pea.api.data.ActionData;
import com.cyvevel.pea.api.data.CellData;
import com.cyvevel.pea.util.urlhandler.URLHandler;

import org.apache.commons.collections4.MapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One row per order; the row shows the order's header, goods and footer cells.
 */
public class OrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Fragment fragment;
    private final LayoutInflater inflater;
    private List<List<CellData>> items = new ArrayList<>();

    public OrdersAdapter(Fragment fragment, Context context) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stored by reference and must not be null; the adapter does not notify itself.
     */
    public void setItems(List<List<CellData>> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_order_group, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        View header = row.findViewById(R.id.ll_order_header);
        View footer = row.findViewById(R.id.ll_order_footer);
        LinearLayout goods = row.findViewById(R.id.ll_order_goods);
        // A recycled row may carry another order's parts, so everything is hidden and the goods
        // views are cleared before the cells are applied; an order with no header cell keeps its
        // header hidden.
        header.setVisibility(View.GONE);
        footer.setVisibility(View.GONE);
        goods.removeAllViews();
        for (CellData cell : items.get(position)) {
            Map p = cell.properties;
            View v;
            // String.valueOf turns a null cell type into "null", which falls to default instead of
            // throwing in the switch.
            switch (String.valueOf(cell.cellType)) {
                case "header":
                    // If an order has several header or footer cells, the last one's values stay
                    // shown.
                    v = header;
                    text(v, R.id.tv_order_no, MapUtils.getString(p, "order_no", ""));
                    text(v, R.id.tv_status_text, MapUtils.getString(p, "status_text", ""));
                    break;
                case "goods":
                    v = inflater.inflate(R.layout.item_order_goods, goods, false);
                    text(v, R.id.tv_title, MapUtils.getString(p, "title", ""));
                    // Missing values become empty strings, which the resource format wraps as they
                    // are.
                    text(v, R.id.tv_price, row.getContext().getString(R.string.orders_price, MapUtils.getString(p, "price", "")));
                    Glide.with(fragment).load(MapUtils.getString(p, "cover")).into((ImageView) v.findViewById(R.id.iv_cover));
                    goods.addView(v);
                    break;
                case "footer":
                    v = footer;
                    text(v, R.id.tv_commission, row.getContext().getString(R.string.orders_commission, MapUtils.getString(p, "commission", "")));
                    text(v, R.id.tv_time, MapUtils.getString(p, "time", ""));
                    break;
                // Unknown types skip both the visibility change and the action binding.
                default:
                    continue;
            }
            v.setVisibility(View.VISIBLE);
            bindAction(v, cell.action);
        }
    }

    private static void bindAction(View v, ActionData action) {
        // Only "openUrl" actions get a click; the url is read once here and captured by the
        // listener.
        if (action != null && "openUrl".equals(action.type)) {
            String url = MapUtils.getString(action.parameters, "url");
            v.setOnClickListener(view -> URLHandler.openURLString(url));
        } else {
            // Clearing the listener does not undo the clickability left by an earlier bind, so it
            // is turned off explicitly.
            v.setOnClickListener(null);
            v.setClickable(false);
        }
    }

    private static void text(View parent, int id, CharSequence text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }
}
