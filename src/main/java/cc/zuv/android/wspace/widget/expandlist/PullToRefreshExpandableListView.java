/*
 * Supplies an ExpandableListView as the pullable content and decides when the list sits at its
 * top.
 */
package cc.zuv.android.wspace.widget.expandlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An expandable list that refreshes when pulled down from its top.
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        this(context, null);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView list = new ExpandableListView(context);
        // Gives the list the platform's list id, so that it can be found by that id.
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    protected boolean isReadyForPull() {
        ExpandableListView list = getRefreshableView();
        // Ready when the list is empty, or when the first item is shown with its top not scrolled
        // above the list's top edge.
        return list.getCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0) != null && list.getChildAt(0).getTop() >= 0);
    }

    public ExpandableListView getAdapterView() {
        return getRefreshableView();
    }
}
