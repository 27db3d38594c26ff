package com.prisaren.photoeffect.adapter;

import android.content.Context;

import com.prisaren.photoeffect.model.Filter;

import java.util.List;

/**
 * The adjustment CGE list (FilterList.getListFilterKind2).
 */
public class AdapterFilterNewKind2 extends AdapterFilterName {

    private OnNewFilterKind2Selected listener;

    public AdapterFilterNewKind2(List<Filter> list, Context context, OnNewFilterKind2Selected listener, int selected) {
        super(list, context, selected);
        this.listener = listener;
    }

    /**
     * Moves the mark to the given position; the caller notifies the adapter.
     */
    public void setIndex(int index) {
        setSelected(index);
    }

    @Override
    protected void onFilterClicked(Filter filter) {
        listener.onNewFilterKind2Selected(filter);
    }

    public interface OnNewFilterKind2Selected {
        void onNewFilterKind2Selected(Filter filter);
    }
}
