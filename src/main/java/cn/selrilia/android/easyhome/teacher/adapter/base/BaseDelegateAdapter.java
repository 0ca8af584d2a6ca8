/*
 * Fixes the generic base delegate adapter to BaseViewHolder and passes the layout helper, layout
 * id, item count and view type straight to it.
 */
package cn.selrilia.android.easyhome.teacher.adapter.base;

import android.content.Context;
import android.view.View;

import cn.selrilia.android.easyhome.teacher.base.adapter.BaseRecyclerViewHolder;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * The home page's sections: base.adapter.BaseDelegateAdapter with BaseViewHolder items.
 */
public class BaseDelegateAdapter extends cn.selrilia.android.easyhome.teacher.base.adapter.BaseDelegateAdapter<BaseViewHolder> {

    public BaseDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutId, int count, int viewType) {
        super(context, layoutHelper, layoutId, count, viewType);
    }

    @Override
    protected BaseRecyclerViewHolder holder(View itemView) {
        // Returns a BaseViewHolder around the given view, the type that matches this class's
        // generic argument.
        return new BaseViewHolder(itemView);
    }
}
