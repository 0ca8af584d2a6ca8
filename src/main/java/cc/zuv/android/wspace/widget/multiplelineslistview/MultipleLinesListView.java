/*
 * Adds nothing to FixedListView but two constructors that pass the context and attributes straight
 * up, so layouts and casts using this name get FixedListView's behaviour unchanged.
 */
package cc.zuv.android.wspace.widget.multiplelineslistview;

import android.content.Context;
import android.util.AttributeSet;

import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

/**
 * A list as tall as all its rows, for use inside a scrolling list: the older version's name for the
 * current FixedListView, so the contact rows both versions share cast to either.
 */
public class MultipleLinesListView extends FixedListView {

    public MultipleLinesListView(Context context) {
        super(context);
    }

    public MultipleLinesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
