package com.prisaren.photoeffect.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A picture sticker: the bitmap is fitted inside a square content area, 100dp to start with.
 */
public class StickerImageView extends StickerView {

    private static final int START_CONTENT_DP = 100;

    private ImageView imageView;

    public StickerImageView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setMainView(imageView);
        int size = dp(START_CONTENT_DP) + 2 * getContentMargin();
        getLayoutParams().width = size;
        getLayoutParams().height = size;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
