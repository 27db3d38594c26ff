/*
 * Binds photofilters ThumbnailItem entries (bitmap, name, filter) to rows and tracks one selected
 * position. A tap records that row's adapter position as selected and redraws every row so the old
 * highlight clears. It then passes the item's filter to FilterListFragmentListener.
 * setSelectedIndex changes the mark from outside without redrawing.
 */
package com.prisaren.photoeffect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisaren.photoeffect.R;
import com.prisaren.photoeffect.interfaceAll.FilterListFragmentListener;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.List;

/**
 * Shows each photofilters thumbnail with its name; the selected name is yellow. The list is kept
 * by reference, so items the caller adds later show after it notifies the adapter.
 */
public class AdapterFilter extends RecyclerView.Adapter<AdapterFilter.ViewHolder> {

    private static final int COLOR_SELECTED = Color.parseColor("#ffcc00");

    private Context context;
    private List<ThumbnailItem> list;
    private FilterListFragmentListener listener;
    /**
     * The position whose name is highlighted. Any value outside 0 to size-1, such as -1,
     * highlights nothing.
     */
    private int selectedIndex;

    public AdapterFilter(Context context, List<ThumbnailItem> list, FilterListFragmentListener listener, int selectedIndex) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Moves the mark to the given position; the caller notifies the adapter.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @NonNull
    @Override
    public AdapterFilter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
        return new AdapterFilter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final AdapterFilter.ViewHolder holder, int position) {
        final ThumbnailItem item = list.get(position);
        holder.imgFilter.setImageBitmap(item.image);
        holder.txtFilterName.setText(item.filterName);
        // Both colours are set on every bind because rows are recycled. Without the white branch,
        // a reused row would keep the yellow from an earlier item.
        holder.txtFilterName.setTextColor(position == selectedIndex ? COLOR_SELECTED : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not at bind time, so it stays right if items
                // moved since binding. During a pending layout it can be RecyclerView.NO_POSITION
                // (-1), which then highlights no row.
                selectedIndex = holder.getAdapterPosition();
                // A full refresh is used because both the previous and the new selected rows
                // change colour, and the previous index is not kept.
                notifyDataSetChanged();
                // Passes item.filter as captured at bind time; the listener must be non-null.
                listener.onFilterSelected(item.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgFilter;
        private TextView txtFilterName;

        public ViewHolder(View itemView) {
            super(itemView);
            imgFilter = itemView.findViewById(R.id.imgFilterThumb);
            txtFilterName = itemView.findViewById(R.id.txtFilterName);
        }
    }
}
