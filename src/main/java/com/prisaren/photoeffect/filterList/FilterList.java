/*
 * Supplies three fixed catalogues that pair a display name with a CGE config text. The main
 * catalogue mixes adjustments, curves, a style and image blends, and the other two keep to curves
 * and to plain adjustments. The getters share no state and may be called in any order.
 */
package com.prisaren.photoeffect.filterList;

import com.prisaren.photoeffect.model.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * The CGE filter lists. Each call builds a new list of new entries, so a caller may rewrite
 * configs without touching later lists. Every list starts with "Normal", whose config is also
 * "Normal".
 */
public class FilterList {

    /**
     * The main list. Entries 10 to 14 carry their strength in the config text; these defaults are
     * the texts EditPhotoActivity.setNewFilter writes back.
     */
    public static List<Filter> getListFilter() {
        // Positions matter here: Sketch through Darken land at indexes 10 to 14. Adding or
        // removing an entry above them moves them off the indexes the doc comment ties to their
        // strength.
        List<Filter> list = new ArrayList<>();
        list.add(new Filter("Normal", "Normal"));
        list.add(new Filter("Bright", "@adjust brightness 0.2"));
        list.add(new Filter("Vivid", "@adjust saturation 1.4"));
        list.add(new Filter("Mono", "@adjust saturation 0"));
        list.add(new Filter("Punch", "@adjust contrast 1.3"));
        // Warm and Cool hold the same point pairs with the red and blue channels swapped.
        list.add(new Filter("Warm", "@curve R(0,20)(255,255)B(0,0)(255,220)"));
        list.add(new Filter("Cool", "@curve R(0,0)(255,220)B(0,20)(255,255)"));
        // One config text can chain several steps; Fade and Haze each run two in a row.
        list.add(new Filter("Fade", "@adjust contrast 0.7 @adjust brightness 0.1"));
        list.add(new Filter("Dusk", "@curve RGB(0,0)(128,100)(255,255)"));
        list.add(new Filter("Glow", "@adjust exposure 0.4"));
        // The strength is appended by string concatenation, so this text ends in " 1"; the blend
        // lines below end in " 100" the same way.
        list.add(new Filter("Sketch", "#unpack @style sketch " + 1));
        // The four blend entries share one image name and differ only in the mode word before it.
        list.add(new Filter("Screen", "#unpack @krblend sr hehe.jpg " + 100));
        list.add(new Filter("Overlay", "#unpack @krblend ol hehe.jpg " + 100));
        list.add(new Filter("Add", "#unpack @krblend add hehe.jpg " + 100));
        list.add(new Filter("Darken", "#unpack @krblend darken hehe.jpg " + 100));
        list.add(new Filter("Haze", "@adjust saturation 0.6 @adjust brightness 0.15"));
        return list;
    }

    /**
     * Tone-curve filters.
     */
    public static List<Filter> getListFilterKind1() {
        List<Filter> list = new ArrayList<>();
        list.add(new Filter("Normal", "Normal"));
        list.add(new Filter("Amber", "@curve R(0,10)(255,255)G(0,5)(255,240)B(0,0)(255,200)"));
        list.add(new Filter("Teal", "@curve R(0,0)(255,210)G(0,10)(255,250)B(0,20)(255,255)"));
        list.add(new Filter("Rose", "@curve R(0,15)(255,255)B(0,10)(255,240)"));
        list.add(new Filter("Lift", "@curve RGB(0,30)(255,255)"));
        list.add(new Filter("Crush", "@curve RGB(0,0)(60,30)(255,255)"));
        list.add(new Filter("Soft", "@curve RGB(0,20)(255,235)"));
        list.add(new Filter("Pop", "@curve RGB(0,0)(64,48)(192,208)(255,255)"));
        return list;
    }

    /**
     * Plain adjustment filters.
     */
    public static List<Filter> getListFilterKind2() {
        List<Filter> list = new ArrayList<>();
        list.add(new Filter("Normal", "Normal"));
        // Shade and Night are the only entries in this list with negative amounts.
        list.add(new Filter("Shade", "@adjust brightness -0.15"));
        list.add(new Filter("Sun", "@adjust brightness 0.15 @adjust saturation 1.2"));
        list.add(new Filter("Dull", "@adjust saturation 0.5"));
        list.add(new Filter("Hard", "@adjust contrast 1.5"));
        list.add(new Filter("Flat", "@adjust contrast 0.6"));
        list.add(new Filter("Night", "@adjust exposure -0.3"));
        list.add(new Filter("Crisp", "@adjust sharpen 1"));
        return list;
    }
}
