package storm.daily.english.view.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Labels the y axis of the study chart in whole minutes, e.g. "12 min".
 */
public class MyAxisValueFormatter implements IAxisValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format.format(value) + " min";
    }
}
