package com.prisaren.photoeffect.adapter;

import android.content.Context;

import com.prisaren.photoeffect.R;

/**
 * The pink sticker group. A tap passes the sticker's drawable id to the listener.
 */
public class AdapterStickerPink extends AdapterStickerGroup {

    private PinkStickerListener listener;

    public AdapterStickerPink(Context context, PinkStickerListener listener) {
        super(new int[]{R.drawable.sticker_pink_1, R.drawable.sticker_pink_2, R.drawable.sticker_pink_3});
        this.listener = listener;
    }

    @Override
    protected void onStickerClicked(int drawable) {
        listener.pinkStickerClicked(drawable);
    }

    public interface PinkStickerListener {
        void pinkStickerClicked(int drawable);
    }
}
