package cn.selrilia.android.easyhome.xfzcommon.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are inflated from layoutId and filled by convert. None of the mutators below call
 * notifyDataSetChanged, so callers must.
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;
    protected LayoutInflater inflater;
    protected int layoutId;

    public BaseListViewAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        // A null list becomes an empty one; a non-null list is kept by reference, so outside
        // changes show through.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public List<T> getList() {
        return list;
    }

    public abstract void convert(BaseViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the ID, so IDs shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BaseViewHolder baseViewHolder = getViewHolder(position, convertView,
                parent);
        convert(baseViewHolder, getItem(position), position);

        return baseViewHolder.getConvertView();
    }

    private BaseViewHolder getViewHolder(int position, View convertView,
                                         ViewGroup parent) {
        return BaseViewHolder.get(context, convertView, parent, layoutId, position);
    }

    /*
     * 适配器方法重写
     */
    public boolean contains(T object) {
        return list.contains(object);
    }

    public void add(T object) {
        list.add(object);
    }

    public void add(int index, T object) {
        list.add(index, object);
    }

    public void remove(T object) {
        list.remove(object);
    }

    public void remove(int index) {
        list.remove(index);
    }

    /**
     * If oldObject is absent, indexOf gives -1 and set throws IndexOutOfBoundsException.
     */
    public void set(T oldObject, T newObject) {
        set(list.indexOf(oldObject), newObject);
    }

    public void set(int index, T object) {
        list.set(index, object);
    }

    public void addAll(int location, List<T> data) {
        list.addAll(location, data);
    }

    public void addAll(List<T> data) {
        list.addAll(data);
    }

    public void replaceAll(List<T> data) {
        // Refills the list the adapter was given, so a screen that keeps that list sees the new rows.
        if (data == list) return;
        list.clear();
        if (data != null) list.addAll(data);
    }

    public void clear() {
        list.clear();
    }

}
