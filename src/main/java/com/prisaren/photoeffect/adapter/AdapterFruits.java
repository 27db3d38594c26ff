package com.prisaren.photoeffect.adapter;

import android.content.Context;

import com.prisaren.photoeffect.R;

/**
 * The fruit sticker group. A tap passes the sticker's drawable id to the listener.
 */
public class AdapterFruits extends AdapterStickerGroup {

    private FruitListener listener;

    public AdapterFruits(Context context, FruitListener listener) {
        super(new int[]{R.drawable.sticker_fruit_1, R.drawable.sticker_fruit_2, R.drawable.sticker_fruit_3});
        this.listener = listener;
    }

    @Override
    protected void onStickerClicked(int drawable) {
        listener.fruitClicked(drawable);
    }

    public interface FruitListener {
        void fruitClicked(int drawable);
    }
}
