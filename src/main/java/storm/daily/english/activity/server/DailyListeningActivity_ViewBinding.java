/*
 * Connects the listening screen's fields to views in its layout and later releases them. The
 * one-argument constructor uses the activity window's decor view as the search root and passes it
 * to the two-argument constructor. That constructor looks up every view by id and stores it on the
 * activity. A missing view, or one of the wrong class, makes the ButterKnife lookup throw, so the
 * layout must contain every id used here. unbind clears the same fields and may run only once per
 * binding.
 */
package storm.daily.english.activity.server;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class DailyListeningActivity_ViewBinding implements Unbinder {
  private DailyListeningActivity target;

  @UiThread
  public DailyListeningActivity_ViewBinding(DailyListeningActivity target) {
    // The decor view is the window's root, so any id in the activity's content layout can be found
    // from it; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyListeningActivity_ViewBinding(DailyListeningActivity target, View source) {
    // The target is kept so that unbind can later clear the fields of this same activity.
    this.target = target;

    // The quoted text names the field in the exception message when the id is absent. Note that
    // the tabList id fills the tabLayout field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabList, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTimeSpend = Utils.findRequiredViewAsType(source, R.id.tvTimeSpend, "field 'tvTimeSpend'", TextView.class);
    target.tvRemain = Utils
        .findRequiredViewAsType(source, R.id.tvRemain, "field 'tvRemain'", TextView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    target.tvRewind = Utils.findRequiredViewAsType(source, R.id.tvRewind, "field 'tvRewind'", TextView.class);
    target.tvFastForward = Utils
        .findRequiredViewAsType(source, R.id.tvFastForward, "field 'tvFastForward'", TextView.class);
    target.seekbarProgress = Utils
        .findRequiredViewAsType(source, R.id.seekbarProgress, "field 'seekbarProgress'", SeekBar.class);
    target.imgSpeed = Utils.findRequiredViewAsType(source, R.id.imgSpeed, "field 'imgSpeed'", ImageView.class);
    target.progressBarCircle = Utils
        .findRequiredViewAsType(source, R.id.progressBarCircle, "field 'progressBarCircle'", ProgressBar.class);
    target.progressBarHorizontal = Utils
        .findRequiredViewAsType(source, R.id.progressBarHorizontal, "field 'progressBarHorizontal'", ProgressBar.class);
    target.fmSpeed = Utils.findRequiredViewAsType(source, R.id.fmSpeed, "field 'fmSpeed'", FrameLayout.class);
    target.tvSpeed = Utils
        .findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    target.imgRepeat = Utils.findRequiredViewAsType(source, R.id.imgRepeat, "field 'imgRepeat'", ImageView.class);
    // rnlMediaControl and fmProgress use findRequiredView, which checks only that the view exists
    // and does no cast, so these two fields receive a plain View.
    target.rnlMediaControl = Utils
        .findRequiredView(source, R.id.rnlMediaControl, "field 'rnlMediaControl'");
    target.fmProgress = Utils.findRequiredView(source, R.id.fmProgress, "field 'fmProgress'");
    target.imgReport = Utils.findRequiredViewAsType(source, R.id.imgReport, "field 'imgReport'", ImageView.class);
    target.tvCommentCount = Utils
        .findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
    target.adViewContainer = Utils
        .findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyListeningActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference keeps the activity from holding its views. Each field set in
    // the constructor has a matching line here, so a new binding needs a line in both places.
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
    target.rnlMediaControl = null;
    target.fmProgress = null;
    target.imgReport = null;
    target.tvCommentCount = null;
    target.adViewContainer = null;
  }
}
