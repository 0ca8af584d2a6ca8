/*
 * Declares what a location view must expose: the list of points of interest.
 */
package cn.selrilia.android.easyhome.teacher.imkit.location.ui.view;

import androidx.recyclerview.widget.RecyclerView;

public interface IMyLocationAtView {

    /**
     * 获取poi列表控件
     *
     * @return RecyclerView
     */
    RecyclerView getRvPOI();
}
