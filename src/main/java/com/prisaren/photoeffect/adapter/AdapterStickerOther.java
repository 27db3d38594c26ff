package com.prisaren.photoeffect.adapter;

import android.content.Context;

import com.prisaren.photoeffect.R;

/**
 * The other sticker group. A tap passes the sticker's drawable id to the listener.
 */
public class AdapterStickerOther extends AdapterStickerGroup {

    private OtherStickerListener listener;

    public AdapterStickerOther(Context context, OtherStickerListener listener) {
        super(new int[]{R.drawable.sticker_other_1, R.drawable.sticker_other_2, R.drawable.sticker_other_3});
        this.listener = listener;
    }

    @Override
    protected void onStickerClicked(int drawable) {
        listener.otherStickerClicked(drawable);
    }

    public interface OtherStickerListener {
        void otherStickerClicked(int drawable);
    }
}
