// Stand-in for MPAndroidChart (LineChart): draws the lines of its LineData scaled to the view,
// with the y labels of the left (and right) axis and the x labels from the axes' formatters, grid
// lines, the data sets' legend and the description. A touch picks the entry nearest in x and
// draws the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * This chart only draws and highlights: unlike the library's LineChart, it has no dragging,
 * zooming, animation or selection listener, and a touch or move only shifts the marker to the
 * entry nearest in x.
 */
public class LineChart extends BarLineChartBase {

    private static final int[] COLORS = {0xFF4A90E2, 0xFFE94E77, 0xFF50C878, 0xFFF5A623};

    private final float density;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private Entry highlighted;
    // the last drawn mapping from values to pixels
    private float xMin, xMax, yMin, yMax, left, top, right, bottom;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        textPaint.setColor(0xFF444444);
        gridPaint.setColor(0xFFCCCCCC);
        gridPaint.setStrokeWidth(Math.max(1f, density / 2));
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    private float px(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    private boolean hasEntries() {
        if (data == null) {
            return false;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (!set.getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = 8 * density;
        float textHeight = textPaint.descent() - textPaint.ascent();
        if (!hasEntries()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        float dataYMin = Float.MAX_VALUE;
        float dataYMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                dataYMin = Math.min(dataYMin, e.getY());
                dataYMax = Math.max(dataYMax, e.getY());
            }
        }
        if (xMax - xMin < 1e-6f) {
            xMin -= 1f;
            xMax += 1f;
        }
        // Both axes share the one range worked out here and show the same labels, whereas the
        // library sizes the left and right axes each on its own.
        YAxis yAxis = axisLeft.isEnabled() || !axisRight.isEnabled() ? axisLeft : axisRight;
        yMin = yAxis.isAxisMinCustom() ? yAxis.getAxisMinimum() : dataYMin;
        // Room is added only above the data, and the bottom sits on the lowest value, whereas the
        // library's YAxis also leaves a default 10 percent below.
        yMax = yAxis.isAxisMaxCustom() ? yAxis.getAxisMaximum()
                : dataYMax + (dataYMax - yMin) * yAxis.getSpaceTop() / 100f;
        if (yMax - yMin < 1e-6f) {
            yMax = yMin + 1f;
        }

        // y labels and the room they take
        int yCount = yAxis.getLabelCount();
        String[] yLabels = new String[yCount];
        float yLabelWidth = 0;
        for (int i = 0; i < yCount; i++) {
            yLabels[i] = yAxis.getFormattedLabel(yMin + i * (yMax - yMin) / (yCount - 1));
            yLabelWidth = Math.max(yLabelWidth, textPaint.measureText(yLabels[i]));
        }
        boolean yOutside = yAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        left = pad + (axisLeft.isEnabled() && yOutside ? yLabelWidth + pad / 2 : 0);
        right = getWidth() - pad - (axisRight.isEnabled() && yOutside ? yLabelWidth + pad / 2 : 0);
        top = pad + textHeight / 2 + (xAxis.isEnabled() && !xBottom ? textHeight : 0);
        bottom = getHeight() - pad - textHeight - (xAxis.isEnabled() && xBottom ? textHeight : 0);
        if (right <= left || bottom <= top) {
            return;
        }

        if (drawGridBackground) {
            fillPaint.setColor(gridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, fillPaint);
        }

        // y grid and labels
        for (int i = 0; i < yCount; i++) {
            float y = py(yMin + i * (yMax - yMin) / (yCount - 1));
            if (yAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(left, y, right, y, gridPaint);
            }
            float baseline = y - (textPaint.descent() + textPaint.ascent()) / 2;
            if (axisLeft.isEnabled()) {
                textPaint.setTextAlign(yOutside ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(yLabels[i], yOutside ? left - pad / 2 : left + pad / 2, baseline, textPaint);
            }
            if (axisRight.isEnabled()) {
                textPaint.setTextAlign(yOutside ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(yLabels[i], yOutside ? right + pad / 2 : right - pad / 2, baseline, textPaint);
            }
        }

        // x grid and labels: labelCount steps, rounded up to a multiple of the granularity
        if (xAxis.isEnabled()) {
            float step = (xMax - xMin) / Math.max(1, xAxis.getLabelCount() - 1);
            float granularity = xAxis.getGranularity();
            if (granularity > 0) {
                step = (float) Math.ceil(step / granularity) * granularity;
            }
            if (step <= 0) {
                step = 1f;
            }
            textPaint.setTextAlign(Paint.Align.CENTER);
            float labelY = xBottom ? bottom + textHeight : top - textPaint.descent() - pad / 4;
            for (float v = (float) Math.ceil(xMin / step) * step; v <= xMax + 1e-3f; v += step) {
                float x = px(v);
                if (xAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(x, top, x, bottom, gridPaint);
                }
                canvas.drawText(xAxis.getFormattedLabel(v), x, labelY, textPaint);
            }
        }

        // the lines
        float legendX = pad;
        float legendY = getHeight() - pad - textPaint.descent();
        for (int s = 0; s < data.getDataSets().size(); s++) {
            LineDataSet set = data.getDataSets().get(s);
            // Line colours come from this fixed list by set index; in the library each data set
            // carries its own colours.
            int color = COLORS[s % COLORS.length];
            linePaint.setColor(color);
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            fillPaint.setColor(color);
            Path path = new Path();
            Entry previous = null;
            for (Entry e : set.getEntries()) {
                float x = px(e.getX());
                float y = py(e.getY());
                if (previous == null) {
                    path.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float midX = (px(previous.getX()) + x) / 2;
                    path.cubicTo(midX, py(previous.getY()), midX, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                previous = e;
            }
            canvas.drawPath(path, linePaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : set.getEntries()) {
                canvas.drawCircle(px(e.getX()), py(e.getY()), set.getCircleRadius() * density, fillPaint);
                if (set.isDrawValuesEnabled()) {
                    // Point values are written with the y axis formatter here, while the library
                    // uses the data set's value formatter.
                    canvas.drawText(yAxis.getFormattedLabel(e.getY()), px(e.getX()),
                            py(e.getY()) - set.getCircleRadius() * density - textPaint.descent(), textPaint);
                }
            }
            // legend: a square in the line's colour and the label
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                float box = textHeight * 0.6f;
                canvas.drawRect(legendX, legendY - box, legendX + box, legendY, fillPaint);
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(set.getLabel(), legendX + box + pad / 2, legendY, textPaint);
                legendX += box + pad * 2 + textPaint.measureText(set.getLabel());
            }
        }

        if (description != null && description.getText() != null && !description.getText().isEmpty()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - pad, legendY, textPaint);
        }

        if (marker != null && highlighted != null) {
            marker.refreshContent(highlighted, new Highlight(highlighted.getX(), highlighted.getY()));
            marker.draw(canvas, px(highlighted.getX()), py(highlighted.getY()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasEntries() || right <= left) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float best = Float.MAX_VALUE;
            for (int s = 0; s < data.getDataSets().size(); s++) {
                for (Entry e : data.getDataSets().get(s).getEntries()) {
                    float distance = Math.abs(px(e.getX()) - event.getX());
                    if (distance < best) {
                        best = distance;
                        highlighted = e;
                    }
                }
            }
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            invalidate();
        }
        return true;
    }
}
