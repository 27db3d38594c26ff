package com.prisaren.photoeffect.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text sticker. It wraps its text until it is first resized; resizing then scales the text
 * size with the content.
 */
public class StickerTextView extends StickerView {

    private static final int TEXT_SIZE_SP = 24;

    private TextView textView;

    public StickerTextView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        setMainView(textView);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setLines(int lines) {
        textView.setLines(lines);
    }

    /**
     * Sets the text's typeface and colour. The context is not needed.
     */
    public void setFontAndColor(Context context, Typeface typeface, int color) {
        textView.setTypeface(typeface);
        textView.setTextColor(color);
    }

    @Override
    protected void onContentScaled(float ratio) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * ratio);
    }
}
