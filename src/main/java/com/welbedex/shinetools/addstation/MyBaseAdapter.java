/*
 * Base list adapter that holds a backing list and an inflater. It answers count and item lookups
 * from that list and hands each row view to the subclass's getItemView. The addAll, add and remove
 * methods change the list and then call notifyDataSetChanged so the attached view redraws.
 */
package com.welbedex.shinetools.addstation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welbedex.shinetools.ShineToosApplication;

import java.util.List;

/**
 * 标准Adapter
 *
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    public LayoutInflater inflater;
    public List<T> list;
    public Context context;

    public MyBaseAdapter(Context context , List<T> list) {
        this.context = context;
        this.list = list;
        // With no context, the inflater comes from the application context instead.
        if (context == null) {
            inflater = LayoutInflater.from(ShineToosApplication.getContext());
        } else {
            inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public T getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public void addAll(List<T> list, boolean isClear) {
        // With isClear false, the new items are appended after the existing ones.
        if (isClear) {
            this.list.clear();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 移除项
     */
    public void remove(T entity) {
        list.remove(entity);
        notifyDataSetChanged();
    }

    public void add(T entity) {
        list.add(entity);
        notifyDataSetChanged();
    }

}
