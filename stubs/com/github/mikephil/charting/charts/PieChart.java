/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.PieChart): draws the data set's
 * slices from the rotation angle, the values (inside, or outside with leader lines), the legend and
 * the description; animateX grows the slices with the chosen easing. */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

public class PieChart extends View {
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private PieData data;
    private boolean usePercentValues;
    private float rotationAngle = 270f;
    private float centerTextSize = 12f;
    private final float[] extraOffsets = new float[4];
    private boolean drawSliceText = true;
    private float phase = 1f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setCenterTextSize(float sizeDp) {
        centerTextSize = sizeDp;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phase = easing.apply(a.getAnimatedFraction());
            invalidate();
        });
        animator.start();
    }

    private float dp(float v) {
        return v * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        if (data == null || data.getDataSet() == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft() + dp(extraOffsets[0]), getPaddingTop() + dp(extraOffsets[1]),
                getWidth() - getPaddingRight() - dp(extraOffsets[2]), getHeight() - getPaddingBottom() - dp(extraOffsets[3]));
        if (legend.isEnabled()) {
            drawLegend(canvas, set, content);
        }
        float total = 0;
        for (PieEntry e : entries) {
            total += Math.abs(e.getValue());
        }
        boolean outside = set.yValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE && data.isDrawValuesEnabled();
        float radius = Math.min(content.width(), content.height()) / 2f - dp(set.selectionShift);
        if (outside) {
            radius /= 1f + set.valueLinePart1Length + set.valueLinePart2Length / 2f;
        }
        if (radius <= 0) {
            return;
        }
        float cx = content.centerX(), cy = content.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = total > 0 ? Math.abs(e.getValue()) / total * 360f * phase : 0f;
            if (sweep > 0) {
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + set.sliceSpace / 2f, Math.max(0, sweep - set.sliceSpace), true, paint);
                drawValue(canvas, set, e, i, total, cx, cy, radius, angle + sweep / 2f, outside);
            }
            angle += sweep;
        }
        if (description.isEnabled()) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(8));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(5), getHeight() - getPaddingBottom() - dp(5), paint);
        }
    }

    private void drawValue(Canvas canvas, PieDataSet set, PieEntry e, int index, float total,
                           float cx, float cy, float radius, float midAngle, boolean outside) {
        boolean values = data.isDrawValuesEnabled();
        if (!values && !drawSliceText) {
            return;
        }
        float value = usePercentValues && total > 0 ? Math.abs(e.getValue()) / total * 100f : e.getValue();
        String text = !values ? e.getLabel()
                : set.valueFormatter != null ? set.valueFormatter.getFormattedValue(value, e, 0, viewPortHandler)
                : new DecimalFormat("###,###,##0.0").format(value) + (usePercentValues ? " %" : "");
        if (values && drawSliceText && e.getLabel() != null) {
            text = e.getLabel() + " " + text;
        }
        double rad = Math.toRadians(midAngle);
        float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
        paint.setTextSize(dp(set.valueTextSize));
        paint.setColor(set.valueTextColor);
        if (!outside) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, cx + cos * radius * 0.6f, cy + sin * radius * 0.6f, paint);
            return;
        }
        float r0 = radius * set.valueLinePart1OffsetPercentage / 100f;
        float r1 = radius * (1f + set.valueLinePart1Length);
        float x0 = cx + cos * r0, y0 = cy + sin * r0, x1 = cx + cos * r1, y1 = cy + sin * r1;
        float x2 = x1 + (cos >= 0 ? 1 : -1) * radius * set.valueLinePart2Length;
        paint.setColor(set.valueLineColor);
        paint.setStrokeWidth(dp(1));
        canvas.drawLine(x0, y0, x1, y1, paint);
        canvas.drawLine(x1, y1, x2, y1, paint);
        paint.setColor(set.valueTextColor);
        paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
        canvas.drawText(text, x2 + (cos >= 0 ? dp(2) : -dp(2)), y1 + paint.getTextSize() / 3f, paint);
    }

    /** Draws the colour key beside (vertical) or above/below (horizontal) the pie and takes its room
     *  from the content area, unless it is drawn inside. */
    private void drawLegend(Canvas canvas, PieDataSet set, RectF content) {
        List<PieEntry> entries = set.getEntries();
        paint.setTextSize(dp(10));
        paint.setTextAlign(Paint.Align.LEFT);
        float box = dp(8), gap = dp(5), line = dp(14), widest = 0, rowWidth = 0;
        for (PieEntry e : entries) {
            float w = box + gap + paint.measureText(e.getLabel() == null ? "" : e.getLabel());
            widest = Math.max(widest, w);
            rowWidth += w + gap * 2;
        }
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float w = vertical ? widest : rowWidth, h = vertical ? line * entries.size() : line;
        float x;
        switch (legend.getHorizontalAlignment()) {
            case RIGHT: x = content.right - w; break;
            case CENTER: x = content.centerX() - w / 2f; break;
            default: x = content.left; break;
        }
        float y;
        switch (legend.getVerticalAlignment()) {
            case TOP: y = content.top; break;
            case CENTER: y = content.centerY() - h / 2f; break;
            default: y = content.bottom - h; break;
        }
        boolean rtl = legend.getDirection() == Legend.LegendDirection.RIGHT_TO_LEFT;
        float cx = x, cy = y;
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            float textW = paint.measureText(label);
            float boxX = rtl ? cx + textW + gap : cx;
            float textX = rtl ? cx : cx + box + gap;
            paint.setColor(set.getColor(i));
            canvas.drawRect(boxX, cy + (line - box) / 2f, boxX + box, cy + (line + box) / 2f, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(label, textX, cy + line / 2f + paint.getTextSize() / 3f, paint);
            if (vertical) {
                cy += line;
            } else {
                cx += box + gap + textW + gap * 2;
            }
        }
        if (legend.isDrawInsideEnabled()) {
            return;
        }
        if (vertical && legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
            content.left += w + gap;
        } else if (vertical && legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
            content.right -= w + gap;
        } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            content.top += h;
        } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
            content.bottom -= h;
        }
    }
}
