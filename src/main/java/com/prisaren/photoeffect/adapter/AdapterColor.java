/*
 * Serves a fixed array of colour ints to a RecyclerView. Each row's background is painted with the
 * colour at its position, and a tap reports that int. The context argument is not stored; rows
 * inflate from the parent's context.
 */
package com.prisaren.photoeffect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisaren.photoeffect.R;

/**
 * The text colours, each shown as a swatch. A tap passes the colour to the listener.
 */
public class AdapterColor extends RecyclerView.Adapter<AdapterColor.ViewHolder> {

    /**
     * Shared by all instances and never written. Its length is the item count and its order is the
     * display order.
     */
    private static final int[] COLORS = {
            Color.WHITE,
            Color.BLACK,
            Color.RED,
            Color.YELLOW,
            Color.GREEN,
            Color.BLUE,
            Color.CYAN,
            Color.MAGENTA,
            0xffff8800,
            Color.GRAY};

    private ColorListener listener;

    public AdapterColor(Context context, ColorListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adapter_color, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes straight into COLORS, which is valid because getItemCount returns
        // COLORS.length.
        final int color = COLORS[position];
        holder.itemView.setBackgroundColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the raw colour int captured at bind time and must be non-null.
                listener.onColorSelecte(color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ColorListener {
        void onColorSelecte(int color);
    }
}
