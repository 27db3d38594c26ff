package com.prisaren.photoeffect.model;

import com.prisaren.photoeffect.custom.StickerTextView;

/**
 * A text sticker on the photo with the font file name (under assets/fonts) and colour it was
 * last given.
 */
public class TextSticker {

    private String fontName;
    private int color;
    private StickerTextView textView;

    public TextSticker(String fontName, int color, StickerTextView textView) {
        this.fontName = fontName;
        this.color = color;
        this.textView = textView;
    }

    public StickerTextView getTextView() {
        return textView;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }
}
