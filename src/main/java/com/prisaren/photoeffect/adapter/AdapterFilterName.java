package com.prisaren.photoeffect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisaren.photoeffect.R;
import com.prisaren.photoeffect.model.Filter;

import java.util.List;

/**
 * Shared base of the CGE filter lists: each entry shows its name, the selected one in yellow. A
 * tap moves the mark there and hands the entry to the subclass, which passes it to its listener.
 */
public abstract class AdapterFilterName extends RecyclerView.Adapter<AdapterFilterName.ViewHolder> {

    private static final int COLOR_SELECTED = Color.parseColor("#ffcc00");

    private List<Filter> list;
    private Context context;
    private int selected;

    protected AdapterFilterName(List<Filter> list, Context context, int selected) {
        this.list = list;
        this.context = context;
        this.selected = selected;
    }

    /**
     * Gives the tapped entry to the subclass's listener.
     */
    protected abstract void onFilterClicked(Filter filter);

    /**
     * Moves the mark to the given position; the caller notifies the adapter.
     */
    protected void setSelected(int selected) {
        this.selected = selected;
    }

    @NonNull
    @Override
    public AdapterFilterName.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_filter_name, parent, false);
        return new AdapterFilterName.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final AdapterFilterName.ViewHolder holder, int position) {
        final Filter filter = list.get(position);
        holder.txtFilterName.setText(filter.getNameFilter());
        holder.txtFilterName.setTextColor(position == selected ? COLOR_SELECTED : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
                onFilterClicked(filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtFilterName;

        public ViewHolder(View itemView) {
            super(itemView);
            txtFilterName = itemView.findViewById(R.id.txtFilterName);
        }
    }
}
