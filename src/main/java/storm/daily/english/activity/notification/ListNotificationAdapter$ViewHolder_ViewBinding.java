/*
 * Finds the title, subtitle, profile image and root layout of one notification row and stores them
 * in a ListNotificationAdapter.ViewHolder, then clears them in unbind. ButterKnife.bind(vh, v) in
 * the adapter's onCreateViewHolder creates it for each new holder.
 */
package storm.daily.english.activity.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class ListNotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListNotificationAdapter.ViewHolder target;

  @UiThread
  public ListNotificationAdapter$ViewHolder_ViewBinding(ListNotificationAdapter.ViewHolder target,
      View source) {
    // The row view passed in is the source for every lookup below.
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.lnlRoot = Utils.findRequiredViewAsType(source, R.id.lnlRoot, "field 'lnlRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListNotificationAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.imgProfile = null;
    target.lnlRoot = null;
  }
}
