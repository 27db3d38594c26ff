package com.prisaren.photoeffect.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisaren.photoeffect.R;

/**
 * The frames, f33_01 (no frame) first. A tap passes the frame's drawable id to the listener.
 */
public class AdapterFrame extends RecyclerView.Adapter<AdapterFrame.ViewHolder> {

    private static final int[] FRAMES = {
            R.drawable.f33_01, R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3};

    private FrameListener listener;

    public AdapterFrame(Context context, FrameListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adapter_frame, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int frame = FRAMES[position];
        holder.imgFrame.setImageResource(frame);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFrameSelected(frame);
            }
        });
    }

    @Override
    public int getItemCount() {
        return FRAMES.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgFrame;

        public ViewHolder(View itemView) {
            super(itemView);
            imgFrame = itemView.findViewById(R.id.imgFrameItem);
        }
    }

    public interface FrameListener {
        void onFrameSelected(int drawable);
    }
}
