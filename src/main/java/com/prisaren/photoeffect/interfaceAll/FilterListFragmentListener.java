package com.prisaren.photoeffect.interfaceAll;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * Receives the photofilters Filter picked in AdapterFilter; null stands for "Normal".
 */
public interface FilterListFragmentListener {
    void onFilterSelected(Filter filter);
}
