/*
 * Fills a sub-topic task row holder with its name, score, rating bar and root layout views found
 * in the row view, and clears those references again in unbind.
 */
package storm.daily.english.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class SubTopicTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubTopicTaskAdapter.ViewHolder target;

  @UiThread
  public SubTopicTaskAdapter$ViewHolder_ViewBinding(SubTopicTaskAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the view is missing or has another type,
    // so the row layout must contain all four ids.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvScrore = Utils.findRequiredViewAsType(source, R.id.tvScrore, "field 'tvScrore'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.lnlRoot = Utils.findRequiredViewAsType(source, R.id.lnlRoot, "field 'lnlRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubTopicTaskAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvScrore = null;
    target.ratingBar = null;
    target.lnlRoot = null;
  }
}
