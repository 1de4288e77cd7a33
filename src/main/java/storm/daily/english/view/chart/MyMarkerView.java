/*
 * Shows the chart's touch marker, which displays the touched entry's y value as whole minutes,
 * such as "12 min". The offset places the marker's box centred horizontally and entirely above the
 * point.
 */
package storm.daily.english.view.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import storm.daily.english.R;

/**
 * Marker of the study chart: the touched day's minutes in tvContent, centred above the point.
 */
public class MyMarkerView extends MarkerView {
    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The int cast truncates toward zero, so 12.9 reads "12 min". The text is set before the
        // base call, which measures and lays out the view.
        tvContent.setText((int) e.getY() + " min");
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // For an 80 by 40 marker this gives (-40, -40), which puts the box's bottom centre on the
        // touched point.
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
