/*
 * Bridges a list of items to an AdapterView. getView fetches a recycled or newly inflated row
 * through ZuvViewHolder.get, then has the subclass's convert fill it. The add, addAll, replaceAll
 * and clear methods change the shared list and call notifyDataSetChanged so the view redraws.
 */
package com.mykidedu.android.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items of one type, each shown with the layout layoutId; convert fills a row
 * through its ZuvViewHolder. The adapter works on the caller's list; the list-changing methods
 * refresh the view.
 */
public abstract class ZuvAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final List<T> items;
    private final int layoutId;

    public ZuvAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        // A null list becomes a private empty list. Otherwise the caller's list is used directly,
        // so changes made to it from outside show only after a notify.
        this.items = items != null ? items : new ArrayList<T>();
        this.layoutId = layoutId;
    }

    public abstract void convert(ZuvViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when rows are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZuvViewHolder holder = ZuvViewHolder.get(context, convertView, parent, layoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public void add(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        items.add(position, item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> list) {
        // Passing the adapter's own list would clear it before addAll copies from it, leaving it
        // empty, so this case only refreshes.
        if (list == items) {
            notifyDataSetChanged();
            return;
        }
        items.clear();
        // A null list just empties the adapter.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
