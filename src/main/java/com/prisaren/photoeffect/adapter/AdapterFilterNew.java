package com.prisaren.photoeffect.adapter;

import android.content.Context;

import com.prisaren.photoeffect.model.Filter;

import java.util.List;

/**
 * The main CGE list (FilterList.getListFilter).
 */
public class AdapterFilterNew extends AdapterFilterName {

    private OnNewFilterSelected listener;

    public AdapterFilterNew(List<Filter> list, Context context, OnNewFilterSelected listener, int selected) {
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
        listener.onNewFilterSelected(filter);
    }

    public interface OnNewFilterSelected {
        void onNewFilterSelected(Filter filter);
    }
}
