/*
 * Binds StatisticActivity's tvTitle and imgBack fields to their views by id; a missing view or a
 * wrong view type raises an error at bind time. unbind clears both fields and may run only once
 * per binding.
 */
package storm.daily.english.activity.statistic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class StatisticActivity_ViewBinding implements Unbinder {
  private StatisticActivity target;

  @UiThread
  public StatisticActivity_ViewBinding(StatisticActivity target) {
    // The one-argument form searches the activity window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticActivity_ViewBinding(StatisticActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgBack = null;
  }
}
