/*
 * Fills the views of one suggested-user row into a ListUserAdapter.ViewHolder and clears them
 * again. ButterKnife.bind(vh, v) in the adapter passes the row's inflated item view as the source,
 * so each id is looked up only inside that row. Unbind sets the seven fields to null and may run
 * only once.
 */
package storm.daily.english.activity.listUser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class ListUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListUserAdapter.ViewHolder target;

  @UiThread
  public ListUserAdapter$ViewHolder_ViewBinding(ListUserAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails, quoting the field name, if the row layout lacks the id or the view has
    // another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    target.tvFollowerCount = Utils.findRequiredViewAsType(source, R.id.tvFollowerCount, "field 'tvFollowerCount'", TextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.lnlRoot = Utils.findRequiredViewAsType(source, R.id.lnlRoot, "field 'lnlRoot'", LinearLayout.class);
    target.fmFollowState = Utils.findRequiredViewAsType(source, R.id.fmFollowState, "field 'fmFollowState'", FrameLayout.class);
    target.tvFollowMaxLength = Utils.findRequiredViewAsType(source, R.id.tvFollowMaxLength, "field 'tvFollowMaxLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListUserAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvFollow = null;
    target.tvFollowerCount = null;
    target.imgProfile = null;
    target.lnlRoot = null;
    target.fmFollowState = null;
    target.tvFollowMaxLength = null;
  }
}
