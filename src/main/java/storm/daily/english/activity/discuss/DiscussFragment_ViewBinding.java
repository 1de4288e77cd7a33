/*
 * Copies the views that a DiscussFragment uses out of its inflated layout into the fragment's
 * fields, and clears them again on unbind. The constructor must run once the layout exists, and
 * unbind may run only once per binding.
 */
package storm.daily.english.activity.discuss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class DiscussFragment_ViewBinding implements Unbinder {
  private DiscussFragment target;

  @UiThread
  public DiscussFragment_ViewBinding(DiscussFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception carrying the quoted field description if the id is
    // missing from the layout or the view has another type. The layout must therefore hold all
    // nine ids.
    target.recyclerDailyLessons = Utils.findRequiredViewAsType(source, R.id.recyclerDailyLessons, "field 'recyclerDailyLessons'", RecyclerView.class);
    target.fmLoadingMore = Utils.findRequiredView(source, R.id.fmLoadingMore, "field 'fmLoadingMore'");
    target.tvAsk = Utils.findRequiredViewAsType(source, R.id.tvAsk, "field 'tvAsk'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.refreshPosting, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.tvNoNetwork = Utils.findRequiredViewAsType(source, R.id.tvNoNetwork, "field 'tvNoNetwork'", TextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.lnlHeader = Utils.findRequiredViewAsType(source, R.id.lnlHeader, "field 'lnlHeader'", LinearLayout.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tvBadge, "field 'tvBadge'", TextView.class);
    target.imgBadge = Utils.findRequiredViewAsType(source, R.id.imgBadge, "field 'imgBadge'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussFragment target = this.target;
    // A second unbind throws, because the first one cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so this binding keeps no reference to
    // the fragment afterwards.
    this.target = null;

    target.recyclerDailyLessons = null;
    target.fmLoadingMore = null;
    target.tvAsk = null;
    target.swipeRefresh = null;
    target.tvNoNetwork = null;
    target.imgProfile = null;
    target.lnlHeader = null;
    target.tvBadge = null;
    target.imgBadge = null;
  }
}
