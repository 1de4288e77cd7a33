/*
 * Connects StatisticFragment's annotated view fields to the views of an inflated layout and later
 * clears them. The constructor looks up each id in the source view and assigns the typed result to
 * the matching field of the target; findRequiredViewAsType fails with the quoted field description
 * when an id is missing or has the wrong type. unbind nulls the same fields and drops the target,
 * so a second call throws.
 */
package storm.daily.english.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import storm.daily.english.R;

public class StatisticFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind depends on this.
   */
  private StatisticFragment target;

  @UiThread
  public StatisticFragment_ViewBinding(StatisticFragment target, View source) {
    this.target = target;

    target.chartOverAllProgress = Utils.findRequiredViewAsType(source, R.id.chartOverAllProgress, "field 'chartOverAllProgress'", LineChart.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvMon = Utils.findRequiredViewAsType(source, R.id.tvMon, "field 'tvMon'", TextView.class);
    target.tvTue = Utils.findRequiredViewAsType(source, R.id.tvTue, "field 'tvTue'", TextView.class);
    target.tvWeb = Utils.findRequiredViewAsType(source, R.id.tvWeb, "field 'tvWeb'", TextView.class);
    target.tvThu = Utils.findRequiredViewAsType(source, R.id.tvThu, "field 'tvThu'", TextView.class);
    target.tvFri = Utils.findRequiredViewAsType(source, R.id.tvFri, "field 'tvFri'", TextView.class);
    target.tvSat = Utils.findRequiredViewAsType(source, R.id.tvSat, "field 'tvSat'", TextView.class);
    target.tvSun = Utils.findRequiredViewAsType(source, R.id.tvSun, "field 'tvSun'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind sees null and throws instead of clearing the
    // fields twice.
    this.target = null;

    target.chartOverAllProgress = null;
    target.tvTitle = null;
    target.imgBack = null;
    target.tvMon = null;
    target.tvTue = null;
    target.tvWeb = null;
    target.tvThu = null;
    target.tvFri = null;
    target.tvSat = null;
    target.tvSun = null;
  }
}
