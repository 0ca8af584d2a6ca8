/*
 * Adds nothing to BaseRecyclerViewHolder but a constructor that passes the item view up, giving
 * home page sections their own holder type.
 */
package cn.selrilia.android.easyhome.teacher.adapter.base;

import android.view.View;

import cn.selrilia.android.easyhome.teacher.base.adapter.BaseRecyclerViewHolder;

/**
 * Holder of the home page sections; caches child views by id like BaseRecyclerViewHolder.
 */
public class BaseViewHolder extends BaseRecyclerViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
