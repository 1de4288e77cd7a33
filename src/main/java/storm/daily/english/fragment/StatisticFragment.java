/*
 * Builds a statistics screen from stored schedule records: a Monday-to-Sunday row of day labels
 * with status icons, and a line chart of recorded time per day. onViewCreated binds the views and
 * calls loadData. loadData reads every schedule from DatabaseHandler, inserts one record for today
 * when the table is empty, lets initDataSchedule set the weekday icons, and then plots each record
 * whose date parses. listSchedule and maxTimeY are shared between these steps, so initDataSchedule
 * depends on loadData having filled the list first. The Activity captured in onAttach is the
 * context used for the chart marker.
 */
package storm.daily.english.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.EntryXComparator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import storm.daily.english.R;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.model.ItemSchedule;
import storm.daily.english.utils.DateTimeUtils;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.StringUtils;
import storm.daily.english.view.chart.DayAxisValueFormatter;
import storm.daily.english.view.chart.MyAxisValueFormatter;
import storm.daily.english.view.chart.MyMarkerView;

public class StatisticFragment extends Fragment {

    /**
     * Set in onAttach only when the host context is an Activity; otherwise it stays null, and the
     * marker view is built with a null context.
     */
    Activity activity;
    @BindView(R.id.chartOverAllProgress)
    LineChart chartOverAllProgress;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    /**
     * The seven weekday labels, Monday first. initDataSchedule replaces each label's top compound
     * drawable to show that day's status.
     */
    @BindView(R.id.tvMon)
    TextView tvMon;
    @BindView(R.id.tvTue)
    TextView tvTue;
    @BindView(R.id.tvWeb)
    TextView tvWeb;
    @BindView(R.id.tvThu)
    TextView tvThu;
    @BindView(R.id.tvFri)
    TextView tvFri;
    @BindView(R.id.tvSat)
    TextView tvSat;
    @BindView(R.id.tvSun)
    TextView tvSun;

    /**
     * Replaced as a whole by loadData with the database result. initDataSchedule reads it to find
     * the days that have recorded time.
     */
    List<ItemSchedule> listSchedule = new ArrayList<>();
    /**
     * Largest value of stored time divided by 60 seen while building chart entries; it sets the
     * top of the left axis.
     */
    float maxTimeY = 0;
    protected String[] mMonths = new String[]{
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Okt", "Nov", "Dec"
    };

    public StatisticFragment() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment StatisticFragment.
     */
    public static StatisticFragment newInstance() {
        StatisticFragment fragment = new StatisticFragment();
        // Attaches an empty argument bundle, so onCreate finds the arguments non-null but has
        // nothing to read.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_statistic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before loadData, which dereferences every bound view.
        ButterKnife.bind(this, view);
        // Clearing the flag lets a recreated view be filled again, even when this fragment
        // instance has already loaded once.
        loadedData = false;
        loadData();
    }

    /**
     * Guard for loadData; it becomes true as soon as a load starts for the current view.
     */
    public boolean loadedData = false;

    /**
     * Runs at most once per created view. Once loadedData is true, later calls return before
     * touching any view until onViewCreated resets it for a recreated view.
     */
    public void loadData() {
        if (!loadedData) {
            loadedData = true;
        } else return;

        imgBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("Statistic");

        // When no schedule exists, one record dated now is inserted with type 0, sync 0 and time
        // 65. The list is then read back so the week row and the chart have at least one point.
        listSchedule = DatabaseHandler.getListSchedule();
        if (listSchedule.size() == 0) {
            ItemSchedule itemSchedule = new ItemSchedule();
            itemSchedule.setType(0);
            itemSchedule.setSync(0);
            itemSchedule.setTime(65);
            itemSchedule.setDate(StringUtils.getDate(System.currentTimeMillis(), TimeUnit.MILLISECONDS));
            itemSchedule.setNote("");
            DatabaseHandler.insertSchedule(itemSchedule);
            listSchedule = DatabaseHandler.getListSchedule();

        }


        // Returns without drawing anything if the database still yields no records after the
        // insert.
        if (listSchedule.isEmpty()) {

            return;
        }


        // The week-row icons are set before the chart is built; this step only reads listSchedule.
        initDataSchedule();
        if (listSchedule.isEmpty()) {
            return;
        }
        // Stored dates must use the dd/MM/yyyy form, both here and in initDataSchedule's string
        // match. A record that fails to parse throws inside the loop and is skipped, leaving the
        // entries, totalTime and maxTimeY untouched.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        int totalTime = 0;
        for (ItemSchedule itemSchedule : listSchedule) {
            try {
                DateTime dt = formatter.parseDateTime(itemSchedule.getDate() + "");
                // x is the date's day of year plus 1096, and y is the stored time divided by 60.
                // For 1 March in a non-leap year, day 60 gives x = 1156, and a stored time of 300
                // gives y = 5.
                yVals1.add(new Entry(dt.getDayOfYear() + 1096, itemSchedule.getTime() / 60));
                // Sums the raw stored time of each parsed record; the legend formats the total
                // through DateTimeUtils.convertSecondToTime.
                totalTime += itemSchedule.getTime();
                if (itemSchedule.getTime() / 60 > maxTimeY) {
                    maxTimeY = itemSchedule.getTime() / 60;
                }
            } catch (Exception ex) {
            }
        }
        // Built with the Activity captured in onAttach, which is null if the fragment was attached
        // to some other kind of Context.
        MyMarkerView mv = new MyMarkerView(activity, R.layout.custom_marker_view);
        mv.setChartView(chartOverAllProgress); // For bounds control
        chartOverAllProgress.setMarker(mv); // Set the marker to the chart
        chartOverAllProgress.setGridBackgroundColor(getResources().getColor(R.color.white));
        Description description = new Description();// label
        description.setText("");
        chartOverAllProgress.setDescription(description);
        IAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(chartOverAllProgress);

        XAxis xAxis = chartOverAllProgress.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // only intervals of 1 day
        // Combined with a granularity of 1, this asks for up to seven whole-step labels, which the
        // day formatter then renders.
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(xAxisFormatter);

        IAxisValueFormatter custom = new MyAxisValueFormatter();

        YAxis leftAxis = chartOverAllProgress.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        // The axis runs from zero to the largest plotted value plus 3, so a maximum of 5 gives a
        // top of 8 and the highest point stays below the chart edge.
        leftAxis.setAxisMaximum(maxTimeY + 3f);

        // MPAndroidChart line data sets expect entries in ascending x order. The entries were
        // added in database order, so they are sorted by x before the set is created.
        Collections.sort(yVals1, new EntryXComparator());
        LineDataSet set1;

        set1 = new LineDataSet(yVals1, "Total time: " + DateTimeUtils.convertSecondToTime(totalTime));
        set1.setCircleRadius(5f);
        set1.setDrawValues(false);
        set1.setLineWidth(3f);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        chartOverAllProgress.setDrawGridBackground(true);
        chartOverAllProgress.getXAxis().setDrawGridLines(true);
        chartOverAllProgress.getAxisLeft().setDrawGridLines(true);
        chartOverAllProgress.getAxisRight().setDrawGridLines(true);
        // The right axis is disabled after its grid setting, so only the left axis labels the
        // values.
        chartOverAllProgress.getAxisRight().setEnabled(false);
        LineData data = new LineData(set1);
        chartOverAllProgress.setData(data);
        // setData alone does not repaint the chart; invalidate redraws it with the new data set.
        chartOverAllProgress.invalidate();

    }

    /**
     * Walks the seven dates of the current Monday-to-Sunday week, formatting each as dd/MM/yyyy,
     * and sets each weekday label's top icon in three passes. Dates up to and including today get
     * the failed icon. Dates with a schedule whose time divided by 60 is at least 5 get the done
     * icon. Finally, today's label gets the today icon, and each later pass overwrites the earlier
     * ones.
     */
    private void initDataSchedule() {
        // Start from Monday of the current week
        Calendar myCalendar = Calendar.getInstance(Locale.ENGLISH);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "dd/MM/yyyy", Locale.ENGLISH);
        String[] itemString = new String[7];
        // Moves the calendar back to Monday. With Calendar.SUNDAY = 1 and MONDAY = 2, Monday gives
        // (2+5)%7 = 0, Wednesday (4) gives -2 and Sunday (1) gives -6, so it always lands on the
        // Monday at or before today.
        int dow = -((myCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        myCalendar.add(Calendar.DATE, dow);
        for (int i = 0; i < itemString.length; i++) {
            itemString[i] = simpleDateFormat.format(myCalendar.getTime());
            switch (i) {
                case 0:
                    try {
                        // Parsing the formatted text gives midnight at the start of that day, so
                        // today also counts as before now and gets the failed icon until a later
                        // pass replaces it. Later days in the week keep whatever drawable they
                        // already had.
                        Date date = simpleDateFormat.parse(itemString[i]);
                        Date dateNow = new Date();
                        if (date.before(dateNow)) {
                            tvMon.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_faild, 0, 0);
                        }
                    } catch (Exception ex) {

                    }
                    break;
                case 1:
                    try {
                        Date date = simpleDateFormat.parse(itemString[i]);
                        Date dateNow = new Date();
                        if (date.before(dateNow)) {
                            tvTue.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_faild, 0, 0);
                        }
                    } catch (Exception ex) {

                    }
                    break;
                case 2:
                    try {
                        Date date = simpleDateFormat.parse(itemString[i]);
                        Date dateNow = new Date();
                        if (date.before(dateNow)) {
                            tvWeb.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_faild, 0, 0);
                        }
                    } catch (Exception ex) {

                    }
                    break;
                case 3:

                    try {
                        Date date = simpleDateFormat.parse(itemString[i]);
                        Date dateNow = new Date();
                        if (date.before(dateNow)) {
                            tvThu.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_faild, 0, 0);
                        }
                    } catch (Exception ex) {

                    }
                    break;
                case 4:
                    try {
                        Date date = simpleDateFormat.parse(itemString[i]);
                        Date dateNow = new Date();
                        if (date.before(dateNow)) {
                            tvFri.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_faild, 0, 0);
                        }
                    } catch (Exception ex) {

                    }
                    break;
                case 5:
                    try {
                        Date date = simpleDateFormat.parse(itemString[i]);
                        Date dateNow = new Date();
                        if (date.before(dateNow)) {
                            tvSat.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_faild, 0, 0);
                        }
                    } catch (Exception ex) {

                    }
                    break;
                case 6:
                    try {
                        Date date = simpleDateFormat.parse(itemString[i]);
                        Date dateNow = new Date();
                        if (date.before(dateNow)) {
                            tvSun.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_faild, 0, 0);
                        }
                    } catch (Exception ex) {

                    }
                    break;

                default:
                    break;
            }
            // Advanced right after this day is handled, so the next iteration formats the
            // following day; the schedule check below still uses itemString[i].
            myCalendar.add(Calendar.DATE, 1);

            for (ItemSchedule itemSchedule : listSchedule) {
                // Matches on the exact date text, ignoring case, so a stored date with different
                // padding or field order never matches. Every record is checked, and any single
                // match that reaches the threshold marks the day done.
                if (itemString[i].equalsIgnoreCase(itemSchedule.getDate())) {
                    // The threshold is 5 after dividing by 60; for example, a stored time of 300
                    // qualifies.
                    if (itemSchedule.getTime() / 60 >= 5) {
                        switch (i) {
                            case 0:
                                tvMon.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_done, 0, 0);
                                break;
                            case 1:
                                tvTue.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_done, 0, 0);
                                break;
                            case 2:
                                tvWeb.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_done, 0, 0);
                                break;
                            case 3:
                                tvThu.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_done, 0, 0);
                                break;
                            case 4:
                                tvFri.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_done, 0, 0);
                                break;
                            case 5:
                                tvSat.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_done, 0, 0);
                                break;
                            case 6:
                                tvSun.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_done, 0, 0);
                                break;
                            default:
                                break;
                        }
                    }

                }
            }
        }
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // setFirstDayOfWeek does not change the DAY_OF_WEEK numbers, so subtracting 2 maps Monday
        // (2) to 0 through Saturday (7) to 5, and Sunday (1) to -1. This pass runs last, so
        // today's icon replaces a failed or done icon.
        switch (dayOfWeek - 2) {
            case 0:
                tvMon.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_today, 0, 0);
                break;
            case 1:
                tvTue.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_today, 0, 0);
                break;
            case 2:
                tvWeb.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_today, 0, 0);
                break;
            case 3:
                tvThu.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_today, 0, 0);
                break;
            case 4:
                tvFri.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_today, 0, 0);
                break;
            case 5:
                tvSat.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_today, 0, 0);
                break;
            case -1:
                tvSun.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_schedule_today, 0, 0);
                break;
            default:
                break;
        }

        // Logs the week's seven formatted dates under the devtag tag.
        LogUtils.e("devtag", Arrays.toString(itemString));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }
}
