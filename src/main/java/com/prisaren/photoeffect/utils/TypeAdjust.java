package com.prisaren.photoeffect.utils;

/**
 * The adjustments offered in the adjust list. EditPhotoActivity shows the matching slider for
 * each.
 */
public enum TypeAdjust {
    Brightness,
    Contract,
    Blur,
    Temperate,
    Saturation,
    Vignette,
    Sharpen
}
