/*
 * Image view that sets one side from the other using a height-to-width ratio, read from the first
 * MImageView styleable attribute or set with setRatio.
 */
package cn.selrilia.android.easyhome.teacher.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.selrilia.android.easyhome.teacher.R;

public class MImageView extends AppCompatImageView {
    private float ratio;

    public MImageView(Context context,  AttributeSet attrs) {
        super(context, attrs);

        // Index 0 is the first attribute declared in the MImageView styleable.
        TypedArray arr=context.obtainStyledAttributes(attrs, R.styleable.MImageView);
        // A ratio of 0 means none was set, and then onMeasure measures normally.
        ratio = arr.getFloat(0,0);
    }
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //宽度精确，高度不精确
        if (widthMode == MeasureSpec.EXACTLY
                &&heightMode != MeasureSpec.EXACTLY
                && ratio!=0){

            // When the width is exact, height = width * ratio, rounded to the nearest pixel: width
            // 301 with ratio 0.5 gives 150.5 + 0.5 = 151.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int)(width*ratio+0.5f),
                    MeasureSpec.EXACTLY);

        }
        //高度精确，宽度不精确
        else if(widthMode != MeasureSpec.EXACTLY
                && (heightMode == MeasureSpec.EXACTLY & ratio!=0)){

            // When the height is exact, width = height / ratio, rounded: height 200 with ratio
            // 0.75 gives 266.67 + 0.5, which truncates to 267.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int)(height/ratio+0.5f),
                    MeasureSpec.EXACTLY);
        }
        //其他情况无法按比例计算
        else {
            // This default measuring applies when both sides are exact, when neither side is
            // exact, or when the ratio is 0.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        setMeasuredDimension(widthMeasureSpec,heightMeasureSpec);
    }
    /**
     * Does not request a new layout, so the new ratio applies at the next measure pass.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
