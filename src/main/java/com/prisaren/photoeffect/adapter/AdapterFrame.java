package com.prisaren.photoeffect.adapter;

import android.content.Context;

import com.prisaren.photoeffect.R;

/**
 * The frames, f33_01 (no frame) first. A tap passes the frame's drawable id to the listener.
 */
public class AdapterFrame extends AdapterStickerGroup {

    private FrameListener listener;

    public AdapterFrame(Context context, FrameListener listener) {
        super(new int[]{R.drawable.f33_01, R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3});
        this.listener = listener;
    }

    @Override
    protected void onStickerClicked(int drawable) {
        listener.onFrameSelected(drawable);
    }

    public interface FrameListener {
        void onFrameSelected(int drawable);
    }
}
