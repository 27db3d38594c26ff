package com.prisaren.photoeffect.adapter;

import android.content.Context;

import com.prisaren.photoeffect.model.Filter;

import java.util.List;

/**
 * The tone-curve CGE list (FilterList.getListFilterKind1).
 */
public class AdapterFilterNewKind1 extends AdapterFilterName {

    private OnNewFilterKind1Selected listener;

    public AdapterFilterNewKind1(List<Filter> list, Context context, OnNewFilterKind1Selected listener, int selected) {
        super(list, context, selected);
        this.listener = listener;
    }

    /**
     * Moves the mark to the given position; the caller notifies the adapter.
     */
    public void setIndext(int index) {
        setSelected(index);
    }

    @Override
    protected void onFilterClicked(Filter filter) {
        listener.onNewFilterKind1Selected(filter);
    }

    public interface OnNewFilterKind1Selected {
        void onNewFilterKind1Selected(Filter filter);
    }
}
