/*
 * Connects each view field of the task screen to the view with the matching id, checking its type,
 * and later releases all of them. The two constructors let a caller bind against the window or
 * against any given root. Unbind works only once, because it nulls the stored target and a repeat
 * call throws.
 */
package storm.daily.english.activity.grammar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.like.LikeButton;

import storm.daily.english.R;
import storm.daily.english.view.CustomViewPager;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; it is null afterwards, which marks the bindings as
   * cleared.
   */
  private TaskDetailActivity target;

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    // Defaults the search root to the window's decor view, so the layout must already be set on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent or the view has
    // another type, so a layout change that drops one of these ids breaks screen creation.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tvCurrent, "field 'tvCurrent'", TextView.class);
    target.btnFavorite = Utils.findRequiredViewAsType(source, R.id.btnFavorite, "field 'btnFavorite'", LikeButton.class);
    target.lnlResult = Utils.findRequiredViewAsType(source, R.id.lnlResult, "field 'lnlResult'", LinearLayout.class);
    target.arc_progress = Utils.findRequiredViewAsType(source, R.id.arc_progress, "field 'arc_progress'", ArcProgress.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tvCheck, "field 'tvCheck'", TextView.class);
    target.tvRetake = Utils.findRequiredViewAsType(source, R.id.tvRetake, "field 'tvRetake'", TextView.class);
    target.lnlListResult = Utils.findRequiredViewAsType(source, R.id.lnlListResult, "field 'lnlListResult'", LinearLayout.class);
    target.recyclerResult = Utils.findRequiredViewAsType(source, R.id.recyclerResult, "field 'recyclerResult'", RecyclerView.class);
    target.tvRetake1 = Utils.findRequiredViewAsType(source, R.id.tvRetake1, "field 'tvRetake1'", TextView.class);
    // These seventeen fields mirror the @BindView declarations in TaskDetailActivity; keep the two
    // in step, together with the matching lines in unbind.
    target.imgShowList = Utils.findRequiredViewAsType(source, R.id.imgShowList, "field 'imgShowList'", ImageView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
    target.lnlNodata = Utils.findRequiredViewAsType(source, R.id.lnlNodata, "field 'lnlNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that the next unbind call hits the exception
    // above.
    this.target = null;

    // Releasing the views lets the activity drop its references to the view tree after unbind.
    target.tvTitle = null;
    target.imgBack = null;
    target.viewPager = null;
    target.progressBar = null;
    target.tvCurrent = null;
    target.btnFavorite = null;
    target.lnlResult = null;
    target.arc_progress = null;
    target.ratingBar = null;
    target.tvCheck = null;
    target.tvRetake = null;
    target.lnlListResult = null;
    target.recyclerResult = null;
    target.tvRetake1 = null;
    target.imgShowList = null;
    target.adViewContainer = null;
    target.lnlNodata = null;
  }
}
