package com.prisaren.photoeffect.adapter;

import android.content.Context;

import com.prisaren.photoeffect.R;

/**
 * The fish sticker group. A tap passes the sticker's drawable id to the listener.
 */
public class AdapterFish extends AdapterStickerGroup {

    private StickerFishSelected listener;

    public AdapterFish(Context context, StickerFishSelected listener) {
        super(new int[]{R.drawable.sticker_fish_1, R.drawable.sticker_fish_2, R.drawable.sticker_fish_3});
        this.listener = listener;
    }

    @Override
    protected void onStickerClicked(int drawable) {
        listener.onSelectFishSticker(drawable);
    }

    public interface StickerFishSelected {
        void onSelectFishSticker(int drawable);
    }
}
