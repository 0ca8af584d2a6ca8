/*
 * Builds its two TextViews in code instead of inflating a layout, fills them once from the XML
 * attributes, and lets setDesc replace the value later.
 */
package cn.selrilia.android.easyhome.teacher.imkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: a title (android:title) on the left and its value (android:summary) on the right.
 */
public class OptionItemView extends LinearLayout {
    private final TextView titleTextView;
    private final TextView descTextView;

    public OptionItemView(Context context) {
        this(context, null);
    }

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 gives the title all the space the value does not use, which pushes
        // the value to the right edge.
        addView(titleTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        descTextView = new TextView(context);
        descTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(descTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Indexes 0 and 1 of the TypedArray follow the order of this array, and recycle must come
        // after both texts are read. When the view is built from code, attrs is null and neither
        // text comes from XML.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title, android.R.attr.summary});
        titleTextView.setText(a.getText(0));
        descTextView.setText(a.getText(1));
        a.recycle();
    }

    public void setDesc(CharSequence desc) {
        descTextView.setText(desc);
    }
}
