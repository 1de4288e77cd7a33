/*
 * Binds the views of another user's profile screen into the activity's fields from a root view,
 * and sets them back to null on unbind. When only the activity is given, the window decor view is
 * the root, so the layout must already be set. Each required lookup throws if its id is missing or
 * the view has the wrong type. A second unbind throws IllegalStateException because target is
 * already null.
 */
package storm.daily.english.activity.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import storm.daily.english.R;

public class OtherProfileActivity_ViewBinding implements Unbinder {
  private OtherProfileActivity target;

  @UiThread
  public OtherProfileActivity_ViewBinding(OtherProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherProfileActivity_ViewBinding(OtherProfileActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.imgReport = Utils.findRequiredViewAsType(source, R.id.imgReport, "field 'imgReport'", ImageView.class);
    target.imgFilter = Utils.findRequiredViewAsType(source, R.id.imgFilter, "field 'imgFilter'", ImageView.class);
    // The field recyclerDailyLessons is looked up under the id recyclerPosting. Renaming either
    // one must keep this pairing.
    target.recyclerDailyLessons = Utils.findRequiredViewAsType(source, R.id.recyclerPosting, "field 'recyclerDailyLessons'", FamiliarRecyclerView.class);
    // Bound as a plain View without a type check, so any view class under this id is accepted.
    target.fmLoadingMore = Utils.findRequiredView(source, R.id.fmLoadingMore, "field 'fmLoadingMore'");
    target.tvNoNetwork = Utils.findRequiredViewAsType(source, R.id.tvNoNetwork, "field 'tvNoNetwork'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    target.imgNoData = Utils.findRequiredViewAsType(source, R.id.imgNoData, "field 'imgNoData'", ImageView.class);
    target.tvPosting = Utils.findRequiredViewAsType(source, R.id.tvPosting, "field 'tvPosting'", TextView.class);
    // The layout id is spelled tvPodCast while the field is tvPodcast.
    target.tvPodcast = Utils.findRequiredViewAsType(source, R.id.tvPodCast, "field 'tvPodcast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherProfileActivity target = this.target;
    // Stops a double unbind. Only the first call finds a non-null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.imgReport = null;
    target.imgFilter = null;
    target.recyclerDailyLessons = null;
    target.fmLoadingMore = null;
    target.tvNoNetwork = null;
    target.tvFollow = null;
    target.imgNoData = null;
    target.tvPosting = null;
    target.tvPodcast = null;
  }
}
