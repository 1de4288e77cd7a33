/*
 * Looks up the four views that RelatedFragment reads by id in its inflated layout and assigns them
 * to its fields, then nulls them on unbind.
 */
package storm.daily.english.activity.discuss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class RelatedFragment_ViewBinding implements Unbinder {
  private RelatedFragment target;

  @UiThread
  public RelatedFragment_ViewBinding(RelatedFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or has another view type.
    target.recyclerDailyLessons = Utils.findRequiredViewAsType(source, R.id.recyclerDailyLessons, "field 'recyclerDailyLessons'", RecyclerView.class);
    target.fmLoadingMore = Utils.findRequiredView(source, R.id.fmLoadingMore, "field 'fmLoadingMore'");
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.refreshPosting, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.tvNoNetwork = Utils.findRequiredViewAsType(source, R.id.tvNoNetwork, "field 'tvNoNetwork'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedFragment target = this.target;
    // Unbind is single-use: calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerDailyLessons = null;
    target.fmLoadingMore = null;
    target.swipeRefresh = null;
    target.tvNoNetwork = null;
  }
}
