package com.prisaren.photoeffect.adapter;

import android.content.Context;

import com.prisaren.photoeffect.R;

/**
 * The emotion sticker group. A tap passes the sticker's drawable id to the listener.
 */
public class AdapterStickerEmotion extends AdapterStickerGroup {

    private EmotionListener listener;

    public AdapterStickerEmotion(Context context, EmotionListener listener) {
        super(new int[]{R.drawable.sticker_emotion_1, R.drawable.sticker_emotion_2, R.drawable.sticker_emotion_3});
        this.listener = listener;
    }

    @Override
    protected void onStickerClicked(int drawable) {
        listener.emotionClicked(drawable);
    }

    public interface EmotionListener {
        void emotionClicked(int drawable);
    }
}
