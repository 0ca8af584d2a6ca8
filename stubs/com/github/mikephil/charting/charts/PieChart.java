/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.PieChart), plain: draws the data
 * set's slices from the rotation angle with their values inside (through the data set's formatter) and,
 * when the legend is enabled, a colour key down the left side. It draws at once, without animation,
 * description or slice labels; those settings are taken and not used. */
package com.github.mikephil.charting.charts;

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

import java.util.List;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private PieData data;
    private float rotationAngle = 270f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setData(PieData data) {
        this.data = data;
    }

    /**
     * Ignored here, so the formatter always gets the raw slice value; with this enabled, the
     * library passes each slice's percentage of the total instead.
     */
    public void setUsePercentValues(boolean enabled) {
    }

    public void setCenterTextSize(float sizeDp) {
    }

    /**
     * Ignored here, so only the view's padding and the legend set the pie's room; the library adds
     * these offsets around the chart.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void setDrawSliceText(boolean enabled) {
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
    }

    /**
     * The pie is drawn whole, with no centre hole, while the library's PieChart draws a hole by
     * default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float density = getResources().getDisplayMetrics().density;
        float left = legend.isEnabled() ? drawLegend(canvas, set, density) : getPaddingLeft();
        float right = getWidth() - getPaddingRight(), top = getPaddingTop(), bottom = getHeight() - getPaddingBottom();
        float r = Math.min(right - left, bottom - top) / 2f, cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        float total = 0;
        for (PieEntry e : entries) {
            total += Math.abs(e.getY());
        }
        if (total <= 0 || r <= 0) {
            return;
        }
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(set.valueTextSize * density);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = Math.abs(e.getY()) / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            if (data.isDrawValuesEnabled() && sweep > 0) {
                String text = set.valueFormatter != null
                        ? set.valueFormatter.getFormattedValue(e.getY(), e, 0, viewPortHandler) : String.valueOf(e.getY());
                double mid = Math.toRadians(angle + sweep / 2f);
                paint.setColor(set.valueTextColor);
                canvas.drawText(text, cx + (float) Math.cos(mid) * r * 0.6f, cy + (float) Math.sin(mid) * r * 0.6f, paint);
            }
            angle += sweep;
        }
    }

    /** Draws the colour key down the left side, centred; returns where the pie's room starts. */
    private float drawLegend(Canvas canvas, PieDataSet set, float density) {
        List<PieEntry> entries = set.getEntries();
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.LEFT);
        float box = 8 * density, line = 14 * density, x = getPaddingLeft(), widest = 0;
        float y = (getHeight() - line * entries.size()) / 2f;
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, y + (line - box) / 2f, x + box, y + (line + box) / 2f, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(label, x + box + 4 * density, y + line / 2f + paint.getTextSize() / 3f, paint);
            widest = Math.max(widest, paint.measureText(label));
            y += line;
        }
        return x + box + 4 * density + widest + 8 * density;
    }
}
