/*
 * Builds a fixed list of seven Sticker groups, each a display name plus a drawable used as its
 * preview, and binds them to rows. A tap passes the Sticker object itself to OnItemStickerClicked,
 * so the receiver decides what to show. The context argument is unused; rows inflate from the
 * parent's context.
 */
package com.prisaren.photoeffect.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisaren.photoeffect.R;
import com.prisaren.photoeffect.model.Sticker;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker groups, each shown with its image and name. A tap passes the group to the
 * listener, which opens that group's stickers by name.
 */
public class AdapterSticker extends RecyclerView.Adapter<AdapterSticker.ViewHolder> {

    private List<Sticker> stickers;
    private OnItemStickerClicked listener;

    public AdapterSticker(Context context, OnItemStickerClicked listener) {
        this.listener = listener;
        // Filled once here and not changed later, so the count stays seven. Each preview is the
        // first drawable of its group, and these names are what the listener reads back through
        // getName.
        stickers = new ArrayList<>();
        stickers.add(new Sticker("Love", R.drawable.sticker_love_1));
        stickers.add(new Sticker("Emotion", R.drawable.sticker_emotion_1));
        stickers.add(new Sticker("Animals", R.drawable.sticker_animal_1));
        stickers.add(new Sticker("Other", R.drawable.sticker_other_1));
        stickers.add(new Sticker("Fruit", R.drawable.sticker_fruit_1));
        stickers.add(new Sticker("Fish", R.drawable.sticker_fish_1));
        stickers.add(new Sticker("Pink", R.drawable.sticker_pink_1));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adapter_sticker, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Sticker sticker = stickers.get(position);
        // getImage must return a drawable resource id, because setImageResource takes one.
        holder.imgSticker.setImageResource(sticker.getImage());
        holder.txtName.setText(sticker.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the Sticker captured at bind time, not a position. The listener must be
                // non-null.
                listener.OnItemClicked(sticker);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgSticker;
        private TextView txtName;

        public ViewHolder(View itemView) {
            super(itemView);
            imgSticker = itemView.findViewById(R.id.imgStickerGroup);
            txtName = itemView.findViewById(R.id.txtStickerGroupName);
        }
    }

    /**
     * Receives the same Sticker instance that is held in stickers.
     */
    public interface OnItemStickerClicked {
        void OnItemClicked(Sticker sticker);
    }
}
