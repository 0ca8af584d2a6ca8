/*
 * Contract for one search source: search returns results of type R for a keyword, and the other
 * methods create row holders of type V, fill them and handle clicks on them.
 */
package cn.selrilia.android.easyhome.teacher.imkit.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A source of search results of type R, shown in rows of holder type V under its category.
 */
public abstract class SearchableModule<R, V extends RecyclerView.ViewHolder> {

    public abstract V onCreateViewHolder(Fragment fragment, ViewGroup container, int viewType);

    public abstract void onBind(Fragment fragment, V holder, R r);

    public abstract void onClick(Fragment fragment, V holder, View view, R r);

    /**
     * The type returned here for a result is the viewType later passed to onCreateViewHolder.
     */
    public abstract int getViewType(R r);

    /** Results with the higher priority are listed first. */
    public abstract int priority();

    public abstract String category();

    /** Whether more than the first few results are shown only on request. */
    public abstract boolean expandable();

    public abstract List<R> search(String keyword);
}
