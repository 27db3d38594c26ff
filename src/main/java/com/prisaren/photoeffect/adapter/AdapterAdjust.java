/*
 * Builds a fixed, ordered list of name and type pairs once, then serves it to a RecyclerView. Each
 * bound row shows the name and, on tap, calls the listener with the Adjust object at that
 * position. The context is kept only to inflate rows.
 */
package com.prisaren.photoeffect.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisaren.photoeffect.R;
import com.prisaren.photoeffect.model.Adjust;
import com.prisaren.photoeffect.utils.TypeAdjust;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the seven adjustments by name. A tap hands the adjustment to the listener.
 */
public class AdapterAdjust extends RecyclerView.Adapter<AdapterAdjust.ViewHolder> {

    private Context context;
    private OnItemClicked listener;
    private List<Adjust> list;

    public AdapterAdjust(Context context, OnItemClicked listener) {
        this.context = context;
        this.listener = listener;
        // The list is filled once here and never changed afterwards, so the count stays seven and
        // positions follow this order: position 0 is Brightness, position 6 is Blur.
        list = new ArrayList<>();
        list.add(new Adjust("Brightness", TypeAdjust.Brightness));
        list.add(new Adjust("Contrast", TypeAdjust.Contract));
        list.add(new Adjust("Saturation", TypeAdjust.Saturation));
        list.add(new Adjust("Temperature", TypeAdjust.Temperate));
        list.add(new Adjust("Vignette", TypeAdjust.Vignette));
        list.add(new Adjust("Sharpen", TypeAdjust.Sharpen));
        list.add(new Adjust("Blur", TypeAdjust.Blur));
    }

    @NonNull
    @Override
    public AdapterAdjust.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_adjust, parent, false);
        return new AdapterAdjust.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterAdjust.ViewHolder holder, int position) {
        // The click handler captures this Adjust rather than the position, so a tap reports the
        // item last bound to that recycled row.
        final Adjust adjust = list.get(position);
        holder.txtAdjust.setText(adjust.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a check, so the constructor must be given a
                // non-null listener.
                listener.onItemCLicked(adjust);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Receives the same Adjust instance that is held in the list, not a copy built for the
     * callback.
     */
    public interface OnItemClicked {
        void onItemCLicked(Adjust adjust);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtAdjust;

        public ViewHolder(View itemView) {
            super(itemView);
            txtAdjust = itemView.findViewById(R.id.txtAdjust);
        }
    }
}
