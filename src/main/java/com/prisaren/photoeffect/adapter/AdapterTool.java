/*
 * Lists the photo editor's tools as image cells in a RecyclerView, one cell per ToolModel in the
 * list passed to the constructor. onCreateViewHolder inflates the tool item layout and sizes its
 * width from the parent's height. onBindViewHolder loads the model's tool image into the cell with
 * Glide. The adapter keeps the caller's list reference, so changes to that list need the usual
 * notify calls to show up.
 */
package com.prisaren.photoeffect.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prisaren.photoeffect.R;
import com.prisaren.photoeffect.model.ToolModel;

import java.util.List;

public class AdapterTool extends RecyclerView.Adapter<AdapterTool.ViewHolder> {

    private Context context;
    /**
     * Same list object the caller passed in, not a copy; getItemCount and onBindViewHolder both
     * read it directly, so it must be non-null.
     */
    private List<ToolModel> list;

    public AdapterTool(Context context, List<ToolModel> list) {
        this.context = context;
        this.list=list;
    }

    @NonNull
    @Override
    public AdapterTool.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tool_activity_edit_photo, parent, false);
        // Each cell's width is set to the RecyclerView's measured height, e.g. a 120px-tall strip
        // gives 120px-wide cells; if the parent has not been measured yet this reads 0.
        v.getLayoutParams().width = parent.getMeasuredHeight();
        return new AdapterTool.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final AdapterTool.ViewHolder holder, int position) {
        ToolModel model=list.get(position);
        //bind data
        Glide.with(context).load(model.getImageTool()).into(holder.imgTool);

        // Posting defers the reads until after layout, so getWidth and getHeight report measured
        // sizes rather than 0.
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                Log.e("TAG","width "+holder.itemView.getWidth());
                Log.e("TAG","height "+holder.itemView.getHeight());
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView imgTool;
        public ViewHolder(View itemView) {
            super(itemView);
            imgTool = itemView.findViewById(R.id.imgTool);
        }
    }
}
