/*
 * Two-tab switch built from an inflated layout with a left and a right label. Every constructor
 * inflates the layout and looks up both labels, so setLeft, setRight and select can be used
 * straight after construction. select marks the chosen tab with white text and a bottom indicator
 * drawable as wide as that tab. It resets the other tab to the normal title colour and removes its
 * indicator.
 */
package cn.selrilia.android.easyhome.teacher.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;

public class TwinTextView extends FrameLayout {
    /**
     * Kept only so initView can get the layout inflater service.
     */
    private Context context = null;

    //左文本标签
    private TextView tabLeft = null;

    //右文本标签
    private TextView tabRight = null;

    public TwinTextView(Context cxt){
        super(cxt);

        this.context = cxt;
        initView();
    }

    public TwinTextView(Context cxt, AttributeSet attrs){
        super(cxt, attrs);

        this.context = cxt;
        initView();
    }

    public TwinTextView(Context cxt, AttributeSet attrs, int defStyle){
        super(cxt, attrs, defStyle);

        this.context = cxt;
        initView();
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly inside this
        // FrameLayout.
        inflater.inflate(R.layout.widget_layout_twintextview, this);

        this.tabLeft = (TextView) findViewById(R.id.tv_twintv_left);
        this.tabRight = (TextView) findViewById(R.id.tv_twintv_right);
    }

    /**
     * Replaces any earlier label text and click listener; passing null clears the listener.
     */
    public void setLeft(String title, View.OnClickListener listener){
        tabLeft.setText(title);
        tabLeft.setOnClickListener(listener);
    }

    public void setRight(String title, View.OnClickListener listener){
        tabRight.setText(title);
        tabRight.setOnClickListener(listener);
    }

    public void select(boolean isleft){
        // The same indicator drawable is used for whichever tab is selected; only its bounds
        // change.
        Drawable bottomimg = getResources().getDrawable(R.drawable.bg_twinbutton_bottom);

        if(isleft){
            // getMeasuredWidth() is 0 until the tab has been measured, so select should run after
            // layout or the indicator has zero width.
            bottomimg.setBounds(0, 0, tabLeft.getMeasuredWidth(), bottomimg.getMinimumHeight());
            tabLeft.setTextColor(getResources().getColor(android.R.color.white));
            tabRight.setTextColor(getResources().getColor(R.color.tab_nav_bar_title_normal));
            tabLeft.setCompoundDrawables(null, null, null, bottomimg);
            tabRight.setCompoundDrawables(null, null, null, null);
        }else{
            // The mirror case: the right tab gets the indicator and the white text, and the left
            // tab is reset.
            bottomimg.setBounds(0, 0, tabRight.getMeasuredWidth(), bottomimg.getMinimumHeight());
            tabRight.setTextColor(getResources().getColor(android.R.color.white));
            tabLeft.setTextColor(getResources().getColor(R.color.tab_nav_bar_title_normal));
            tabRight.setCompoundDrawables(null, null, null, bottomimg);
            tabLeft.setCompoundDrawables(null, null, null, null);
        }
    }

}
