/*
 * Base for the app's one-line lists: it inflates each row, lets a subclass fill the row through
 * bind, and routes row and icon taps to the subclass's click.
 */
package com.aliyun.iot.ilop.herospeed.page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rdsmart.bitpark.R;

/**
 * A list of rows, each a text and an icon on its right.
 */
public abstract class TextRowAdapter extends RecyclerView.Adapter<TextRowAdapter.Holder> {
    protected final Context mContext;

    public TextRowAdapter(Context context) {
        mContext = context;
    }

    /**
     * Package-private, so subclasses must live in this package.
     */
    abstract void bind(TextView name, View icon, int position);

    abstract void click(int position, boolean onIcon);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        bind(holder.name, holder.icon, position);
        // The position is read at tap time rather than captured at bind, so a row that has moved
        // since binding reports where it is now.
        holder.itemView.setOnClickListener(v -> click(holder.getAdapterPosition(), false));
        // The icon's own listener takes the icon's taps, so they arrive with onIcon true and never
        // as a row tap.
        holder.icon.setOnClickListener(v -> click(holder.getAdapterPosition(), true));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final View icon;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.row_name);
            icon = itemView.findViewById(R.id.row_icon);
        }
    }
}
