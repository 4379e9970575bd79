package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;

/**
 * Stand-in for MPAndroidChart 3.0.x LineChart: holds its LineData and draws each data set as a plain line
 * through its entries with a dot on each, against the left or right y axis (bounds fixed by the axis or
 * taken from the data, labelCount labels spread evenly, grid lines when on), x labels from the x axis's
 * formatter below the plot, and the legend; without data it shows the no-data text. Only a window of
 * setVisibleXRange x units is shown, placed by moveViewToX and moved by dragging; a tap highlights the
 * nearest entry and draws the marker there.
 */
public class LineChart extends View {
    /** setPaint's key for the no-data text. */
    public static final int PAINT_INFO = 7;

    /**
     * The description is kept for its setters but never drawn; the library draws its text at the
     * chart's bottom right.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat format = new DecimalFormat("#.#");
    private final RectF content = new RectF();
    private final float gap = Utils.convertDpToPixel(4f);
    private final int touchSlop;
    private String noDataText = "No chart data available.";
    private LineData data;
    private MarkerView marker;
    private Highlight highlight;
    private Entry highlighted;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private float dragOffsetX;
    private float visibleXRange;
    private float xMin;
    private float xMax;
    private float lowestVisibleX;
    private float downX;
    private float lastX;
    private boolean dragged;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(Utils.convertDpToPixel(12f));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** The stand-in never zooms. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setPaint(Paint p, int which) {
        // Any other key is ignored here; the library also swaps its other paints by key.
        if (which == PAINT_INFO) {
            infoPaint = p;
        }
    }

    public void setNoDataTextTypeface(Typeface typeface) {
        infoPaint.setTypeface(typeface);
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** Space (dp) kept free at both ends of the x window. */
    public void setDragOffsetX(float offset) {
        dragOffsetX = Utils.convertDpToPixel(offset);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    /** Takes the x bounds from the entries again and drops the highlight. */
    public void notifyDataSetChanged() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        // Null data makes this throw, whereas the library's setData(null) and notifyDataSetChanged
        // return without work.
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : data.getDataSetByIndex(i).getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
            }
        }
        if (xMin > xMax) {
            xMin = xMax = 0;
        }
        highlight = null;
        moveViewToX(lowestVisibleX);
    }

    /** At most maxXRange x units are shown at once. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        // minXRange is ignored, since nothing zooms here.
        visibleXRange = maxXRange;
        moveViewToX(lowestVisibleX);
    }

    /** Puts xValue at the left edge, as far as the data reaches. */
    public void moveViewToX(float xValue) {
        lowestVisibleX = Math.max(xMin, Math.min(xValue, xMax - range()));
        invalidate();
    }

    private float range() {
        float span = xMax - xMin;
        float range = visibleXRange > 0 && visibleXRange < span ? visibleXRange : span;
        return range > 0 ? range : 1;
    }

    private float xPx(float x) {
        // dragOffsetX is a fixed inset at both ends of the window here, whereas the library uses
        // it as room to drag past the first and last x.
        return content.left + dragOffsetX + (x - lowestVisibleX) / range() * (content.width() - 2 * dragOffsetX);
    }

    private float yPx(float y, float[] bounds) {
        return content.bottom - (y - bounds[0]) / (bounds[1] - bounds[0]) * content.height();
    }

    /** The axis's fixed bounds, else those of the entries drawn against it. */
    private float[] bounds(YAxis axis, YAxis.AxisDependency dependency) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            if (set.getAxisDependency() == dependency) {
                for (Entry e : set.getValues()) {
                    min = Math.min(min, e.getY());
                    max = Math.max(max, e.getY());
                }
            }
        }
        if (min > max) {
            min = 0;
            max = 1;
        }
        min = Float.isNaN(axis.getAxisMinimum()) ? min : axis.getAxisMinimum();
        max = Float.isNaN(axis.getAxisMaximum()) ? max : axis.getAxisMaximum();
        // Data bounds are used exactly; the library's y axis adds 10% space above and below them
        // by default.
        return min < max ? new float[]{min, max} : new float[]{min - 1, max + 1};
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return gap;
        }
        paint.setTextSize(axis.getTextSize());
        return paint.measureText("-000.0") + 2 * gap;
    }

    private void placeContent() {
        float bottom = getHeight() - gap;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            bottom -= xAxis.getTextSize() + gap;
        }
        if (legend.isEnabled()) {
            bottom -= legend.getTextSize() + legend.getYOffset();
        }
        content.set(labelWidth(axisLeft), gap + axisLeft.getTextSize() / 2, getWidth() - labelWidth(axisRight), bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            return;
        }
        placeContent();
        float[] left = bounds(axisLeft, YAxis.AxisDependency.LEFT);
        float[] right = bounds(axisRight, YAxis.AxisDependency.RIGHT);
        paint.setStrokeWidth(1f);
        drawYAxis(canvas, axisLeft, left, true);
        drawYAxis(canvas, axisRight, right, false);
        drawXAxis(canvas);

        canvas.save();
        canvas.clipRect(content);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            float[] bounds = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right;
            Path path = new Path();
            for (Entry e : set.getValues()) {
                if (path.isEmpty()) {
                    path.moveTo(xPx(e.getX()), yPx(e.getY(), bounds));
                } else {
                    path.lineTo(xPx(e.getX()), yPx(e.getY(), bounds));
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(1f);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(data.getValueTextSize());
            for (Entry e : set.getValues()) {
                paint.setColor(set.getCircleColor());
                // Dots are solid; the library's circles have a hole by default.
                canvas.drawCircle(xPx(e.getX()), yPx(e.getY(), bounds), set.getCircleRadius(), paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(data.getValueTextColor());
                    canvas.drawText(format.format(e.getY()), xPx(e.getX()), yPx(e.getY(), bounds) - set.getCircleRadius() - gap, paint);
                }
            }
        }
        canvas.restore();

        if (legend.isEnabled()) {
            drawLegend(canvas);
        }
        if (highlight != null) {
            LineDataSet set = data.getDataSetByIndex(highlight.getDataSetIndex());
            float x = xPx(highlight.getX());
            float y = yPx(highlight.getY(), set.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right);
            paint.setColor(set.getHighLightColor());
            // Only the vertical highlight line is drawn; the library also draws a horizontal one
            // by default.
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            if (marker != null) {
                marker.refreshContent(highlighted, highlight);
                marker.draw(canvas, x, y);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] bounds, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        float x = leftSide ? content.left : content.right;
        int count = Math.max(axis.getLabelCount(), 2);
        paint.setTextSize(axis.getTextSize());
        paint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < count; i++) {
            // Labels split bound to bound evenly; the library rounds the interval to a tidy step
            // unless the label count is forced.
            float value = bounds[0] + (bounds[1] - bounds[0]) * i / (count - 1);
            float y = yPx(value, bounds);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(format.format(value), leftSide ? x - gap : x + gap, y + axis.getTextSize() / 3, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float granularity = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1;
        float step = granularity * (float) Math.ceil(range() / Math.max(xAxis.getLabelCount(), 1) / granularity);
        paint.setTextSize(xAxis.getTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        for (float value = (float) Math.ceil(lowestVisibleX / step) * step; value <= lowestVisibleX + range(); value += step) {
            float x = xPx(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                String label = xAxis.getValueFormatter() == null ? format.format(value)
                        : xAxis.getValueFormatter().getFormattedValue(value, xAxis);
                paint.setColor(Color.DKGRAY);
                // Labels always go below the plot, while the library's x axis defaults to the top.
                canvas.drawText(label, x, content.bottom + gap + xAxis.getTextSize(), paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
    }

    /** One row at the bottom right: a short line in each set's colour, then its label. */
    private void drawLegend(Canvas canvas) {
        // The library's default legend sits bottom left with square forms.
        paint.setTextSize(legend.getTextSize());
        paint.setTextAlign(Paint.Align.LEFT);
        float form = legend.getTextSize();
        float baseline = getHeight() - gap - legend.getYOffset() / 2;
        float x = getWidth() - gap;
        for (int i = data.getDataSetCount() - 1; i >= 0; i--) {
            LineDataSet set = data.getDataSetByIndex(i);
            x -= paint.measureText(set.getLabel());
            paint.setColor(Color.DKGRAY);
            canvas.drawText(set.getLabel(), x, baseline, paint);
            x -= form + gap;
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            canvas.drawLine(x, baseline - form / 3, x + form, baseline - form / 3, paint);
            paint.setStrokeWidth(1f);
            x -= 2 * gap;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && (dragged || Math.abs(event.getX() - downX) > touchSlop)) {
                    dragged = true;
                    // Dragging stops when the finger lifts; the library keeps gliding
                    // (deceleration) by default.
                    moveViewToX(lowestVisibleX - (event.getX() - lastX) * range() / (content.width() - 2 * dragOffsetX));
                }
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Tapping the highlighted entry again keeps it here; the library clears it, and
                // picks the nearest x before y.
                if (!dragged) {
                    highlightAt(event.getX(), event.getY());
                }
                break;
        }
        return true;
    }

    /** Highlights the entry drawn nearest to the touched point. */
    private void highlightAt(float touchX, float touchY) {
        placeContent();
        float[] left = bounds(axisLeft, YAxis.AxisDependency.LEFT);
        float[] right = bounds(axisRight, YAxis.AxisDependency.RIGHT);
        float best = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            float[] bounds = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right;
            for (Entry e : set.getValues()) {
                float dx = xPx(e.getX()) - touchX;
                float dy = yPx(e.getY(), bounds) - touchY;
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    highlighted = e;
                    highlight = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        invalidate();
    }
}
