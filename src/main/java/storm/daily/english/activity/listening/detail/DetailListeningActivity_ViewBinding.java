/*
 * Butter Knife view binding for DetailListeningActivity: it looks up each view of the inflated
 * layout by id and stores it in the activity's fields, and unbind clears those fields again.
 */
package storm.daily.english.activity.listening.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class DetailListeningActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear its fields. It is null once unbind has run.
   */
  private DetailListeningActivity target;

  /**
   * Uses the window's decor view as the root for every lookup, so the layout must already be set
   * when this runs.
   */
  @UiThread
  public DetailListeningActivity_ViewBinding(DetailListeningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the view by id and casts it to the field's type. Butter Knife's Utils throws
   * if the view is missing or of another type, and the quoted field name appears in that error.
   */
  @UiThread
  public DetailListeningActivity_ViewBinding(DetailListeningActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabList, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTimeSpend = Utils.findRequiredViewAsType(source, R.id.tvTimeSpend, "field 'tvTimeSpend'", TextView.class);
    target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tvRemain, "field 'tvRemain'", TextView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    target.tvRewind = Utils.findRequiredViewAsType(source, R.id.tvRewind, "field 'tvRewind'", TextView.class);
    target.tvFastForward = Utils.findRequiredViewAsType(source, R.id.tvFastForward, "field 'tvFastForward'", TextView.class);
    target.seekbarProgress = Utils.findRequiredViewAsType(source, R.id.seekbarProgress, "field 'seekbarProgress'", SeekBar.class);
    target.imgSpeed = Utils.findRequiredViewAsType(source, R.id.imgSpeed, "field 'imgSpeed'", ImageView.class);
    target.progressBarCircle = Utils.findRequiredViewAsType(source, R.id.progressBarCircle, "field 'progressBarCircle'", ProgressBar.class);
    target.progressBarHorizontal = Utils.findRequiredViewAsType(source, R.id.progressBarHorizontal, "field 'progressBarHorizontal'", ProgressBar.class);
    target.fmSpeed = Utils.findRequiredViewAsType(source, R.id.fmSpeed, "field 'fmSpeed'", FrameLayout.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    target.imgRepeat = Utils.findRequiredViewAsType(source, R.id.imgRepeat, "field 'imgRepeat'", ImageView.class);
    target.imgReport = Utils.findRequiredViewAsType(source, R.id.imgReport, "field 'imgReport'", ImageView.class);
  }

  /**
   * Clears the target reference before the fields, so a second call throws instead of clearing
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    DetailListeningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.tvTimeSpend = null;
    target.tvRemain = null;
    target.imgPlay = null;
    target.tvRewind = null;
    target.tvFastForward = null;
    target.seekbarProgress = null;
    target.imgSpeed = null;
    target.progressBarCircle = null;
    target.progressBarHorizontal = null;
    target.fmSpeed = null;
    target.tvSpeed = null;
    target.imgRepeat = null;
    target.imgReport = null;
  }
}
