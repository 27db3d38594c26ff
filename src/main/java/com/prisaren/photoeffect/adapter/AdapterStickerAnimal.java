package com.prisaren.photoeffect.adapter;

import android.content.Context;

import com.prisaren.photoeffect.R;

/**
 * The animal sticker group. A tap passes the sticker's drawable id to the listener.
 */
public class AdapterStickerAnimal extends AdapterStickerGroup {

    private AnimalListener listener;

    public AdapterStickerAnimal(Context context, AnimalListener listener) {
        super(new int[]{R.drawable.sticker_animal_1, R.drawable.sticker_animal_2, R.drawable.sticker_animal_3});
        this.listener = listener;
    }

    @Override
    protected void onStickerClicked(int drawable) {
        listener.animalClicked(drawable);
    }

    public interface AnimalListener {
        void animalClicked(int drawable);
    }
}
