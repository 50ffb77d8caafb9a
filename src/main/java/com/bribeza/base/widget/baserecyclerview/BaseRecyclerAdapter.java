/*
 * Generic RecyclerView adapter base that keeps its items in its own list and takes an inflater
 * from the activity. Subclasses supply view creation and binding. These helpers read and edit the
 * list without sending any change notification.
 */
package com.bribeza.base.widget.baserecyclerview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView通用Adapter
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected LayoutInflater inflater = null;
    protected List<T> dataList = new ArrayList<>();
    protected Activity activity = null;

    public BaseRecyclerAdapter(Activity activity) {
        this.activity = activity;
        // The inflater is taken from the activity's system service, so the activity passed in must
        // not be null.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addAll(List<T> dataList) {
        if (dataList == null) {
            return;
        }
        // A null list is ignored; otherwise every item is appended in order after the existing
        // ones.
        this.dataList.addAll(dataList);
    }

    public T getItem(int position) {
        if (dataList == null) {
            return null;
        }
        // Positions at or past the end return null, but a negative position reaches get and throws
        // IndexOutOfBoundsException.
        if (position < getItemCount()) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void remove(int position) {
        dataList.remove(position);
    }

    /**
     * Returns the live backing list, so edits made through it change the adapter's contents
     * directly.
     */
    public List<T> getDataList() {
        return dataList;
    }

    public int indexOf(T item) {
        return dataList.indexOf(item);
    }

    public void clear() {
        dataList.clear();
    }

    public void release() {

    }
}
