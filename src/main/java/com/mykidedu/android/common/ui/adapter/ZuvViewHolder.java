/*
 * Wraps one inflated row of a ZuvAdapter. The row view carries its holder as its tag, so a
 * recycled row gets back the same holder and its cache of child views by id. Each setter looks a
 * child up through getView, uses it as the widget type it needs and returns the holder, so calls
 * chain.
 */
package com.mykidedu.android.common.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The views of one ZuvAdapter row, looked up once by id and kept with the row.
 */
public class ZuvViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;

    private ZuvViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because the AdapterView adds the row itself; parent is still
        // passed so the layout root's LayoutParams are built for it.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    static ZuvViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A null convertView, or one whose tag is not a holder, gets a fresh inflation. On reuse
        // layoutId is not looked at, which holds because a ZuvAdapter has a single layout.
        if (convertView != null && convertView.getTag() instanceof ZuvViewHolder) {
            return (ZuvViewHolder) convertView.getTag();
        }
        return new ZuvViewHolder(context, parent, layoutId);
    }

    View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Ids are searched in the row once and then served from the SparseArray. An id not in the
        // row gives null and is searched again on every call. The unchecked cast fails with
        // ClassCastException at the caller's assignment when the widget type is wrong.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ZuvViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ZuvViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ZuvViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * Shows the picture at uri (http://, file://, drawable://...) through the image loader.
     */
    public ZuvViewHolder setImageResource(int viewId, String uri, DisplayImageOptions options) {
        ImageView view = getView(viewId);
        // The image arrives later from the loader's own threads. ImageLoader must have been
        // initialised with a configuration before this is called.
        ImageLoader.getInstance().displayImage(uri, view, options);
        return this;
    }

    public ZuvViewHolder setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public ZuvViewHolder setVisible(int viewId, boolean visible) {
        // false uses GONE rather than INVISIBLE, so a hidden view takes no space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ZuvViewHolder setChecked(int viewId, boolean checked) {
        CompoundButton view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ZuvViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ZuvViewHolder setOnCheckedListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton view = getView(viewId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }

    public ZuvViewHolder setGridViewAdapter(int viewId, ListAdapter adapter) {
        GridView view = getView(viewId);
        view.setAdapter(adapter);
        return this;
    }

    public ZuvViewHolder setViewOnItemClickListener(int viewId, AdapterView.OnItemClickListener listener) {
        // Any AdapterView works here, such as a ListView or the GridView set above.
        AdapterView<?> view = getView(viewId);
        view.setOnItemClickListener(listener);
        return this;
    }
}
