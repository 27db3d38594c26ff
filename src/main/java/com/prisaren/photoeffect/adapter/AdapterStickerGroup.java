/*
 * Holds an int array of drawable resource ids given by the subclass and binds each id to an image
 * row. A tap calls the subclass's onStickerClicked hook with that id. The array fixes both the
 * count and the order, so subclasses choose what is shown only through what they pass to the
 * constructor.
 */
package com.prisaren.photoeffect.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisaren.photoeffect.R;

/**
 * Shows a row of drawable images: the stickers of one group, or the frames. A tap passes that
 * image's drawable id to onStickerClicked, which each subclass forwards to its own listener.
 */
public abstract class AdapterStickerGroup extends RecyclerView.Adapter<AdapterStickerGroup.ViewHolder> {

    /**
     * Kept as given; its length is the item count, so it must not be null.
     */
    private int[] drawables;

    protected AdapterStickerGroup(int[] drawables) {
        this.drawables = drawables;
    }

    /**
     * Called from the click handler on the UI thread with the tapped drawable id. Each subclass
     * forwards it to its own listener.
     */
    protected abstract void onStickerClicked(int drawable);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adapter_sticker_group, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes drawables directly, which is valid because getItemCount returns its
        // length.
        final int drawable = drawables[position];
        holder.imgSticker.setImageResource(drawable);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onStickerClicked(drawable);
            }
        });
    }

    @Override
    public int getItemCount() {
        return drawables.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgSticker;

        public ViewHolder(View itemView) {
            super(itemView);
            imgSticker = itemView.findViewById(R.id.imgStickerGroupItem);
        }
    }
}
