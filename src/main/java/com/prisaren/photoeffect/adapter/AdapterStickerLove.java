package com.prisaren.photoeffect.adapter;

import android.content.Context;

import com.prisaren.photoeffect.R;

/**
 * The love sticker group. A tap passes the sticker's drawable id to the listener.
 */
public class AdapterStickerLove extends AdapterStickerGroup {

    private AdapterStickerLoveListener listener;

    public AdapterStickerLove(Context context, AdapterStickerLoveListener listener) {
        super(new int[]{R.drawable.sticker_love_1, R.drawable.sticker_love_2, R.drawable.sticker_love_3});
        this.listener = listener;
    }

    @Override
    protected void onStickerClicked(int drawable) {
        listener.itemStickerClicked(drawable);
    }

    public interface AdapterStickerLoveListener {
        void itemStickerClicked(int drawable);
    }
}
