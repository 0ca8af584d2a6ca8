/*
 * Inflates its own layout into itself and then calls ButterKnife.bind on itself. onCancelClick
 * empties the text of mEditText.
 */
package cn.selrilia.android.easyhome.teacher.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import cn.selrilia.android.easyhome.teacher.R;

/**
 * A search box with a cancel button that clears it.
 */
public class SearchView extends LinearLayout {
    EditText mEditText;
    View mCancelView;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.imkit_search_view, this, true);
        // Must come after the inflate, because the views it binds are in the hierarchy only once
        // the layout has been added.
        ButterKnife.bind(this);
    }

    void onCancelClick() {
        mEditText.setText("");
    }
}
