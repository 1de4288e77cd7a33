package storm.daily.english.view.chart;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Labels the x axis of the study chart, whose x is the day of the year plus 1096: x = 1096 + 71
 * shows "12 Mar" (of the current year).
 */
public class DayAxisValueFormatter implements IAxisValueFormatter {

    public DayAxisValueFormatter(BarLineChartBase chart) {
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, (int) value - 1096);
        return new SimpleDateFormat("d MMM", Locale.US).format(calendar.getTime());
    }
}
