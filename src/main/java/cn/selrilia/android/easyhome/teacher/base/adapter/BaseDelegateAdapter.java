/*
 * Serves one fixed block of a vlayout DelegateAdapter page. vlayout asks it for its LayoutHelper,
 * its item count and a single view type for every position, and it inflates layoutId into the
 * holder that holder() returns. The cast in onCreateViewHolder is unchecked, so a subclass whose
 * VH is a subtype must override holder() to return that type, or binding fails with a
 * ClassCastException.
 */
package cn.selrilia.android.easyhome.teacher.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

/**
 * One section of a vlayout page: count items of one layout, laid out by the given helper.
 * Subclasses fill the items in onBindViewHolder; a subclass with its own holder type makes it in holder().
 */
public class BaseDelegateAdapter<VH extends BaseRecyclerViewHolder> extends DelegateAdapter.Adapter<VH> {

    private final Context context;
    private final LayoutHelper layoutHelper;
    private final int layoutId;
    /**
     * Fixed at construction and returned by getItemCount unchanged, so a different number of items
     * needs a new adapter.
     */
    private final int count;
    private final int viewType;

    public BaseDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutId, int count, int viewType) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutId = layoutId;
        this.count = count;
        this.viewType = viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (VH) holder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    protected BaseRecyclerViewHolder holder(View itemView) {
        return new BaseRecyclerViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
    }
}
