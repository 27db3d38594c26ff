package com.prisaren.photoeffect.model;

import com.prisaren.photoeffect.utils.TypeAdjust;

/**
 * One entry of the adjust list: the name shown to the user and the adjustment it opens.
 */
public class Adjust {

    private String name;
    private TypeAdjust type;

    public Adjust(String name, TypeAdjust type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public TypeAdjust getTYPE() {
        return type;
    }
}
