/*
 * ButterKnife view binding for GroupAdapter.ViewHolder. It copies six views into the holder: the
 * name, the topic image, the background, the egg image, the progress ring and the clickable root.
 * unbind nulls them and is allowed once only.
 */
package storm.daily.english.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class GroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupAdapter.ViewHolder target;

  @UiThread
  public GroupAdapter$ViewHolder_ViewBinding(GroupAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.imgImage, "field 'imgImage'", ImageView.class);
    target.lnlRoot = Utils.findRequiredViewAsType(source, R.id.lnlRoot, "field 'lnlRoot'", LinearLayout.class);
    target.imgBackGround = Utils.findRequiredViewAsType(source, R.id.imgBackGround, "field 'imgBackGround'", ImageView.class);
    // The layout id circleView is bound to the field named circleProgressView, so the id and the
    // field name differ here.
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.circleView, "field 'circleProgressView'", CircleProgressView.class);
    target.imgEgg = Utils.findRequiredViewAsType(source, R.id.imgEgg, "field 'imgEgg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAdapter.ViewHolder target = this.target;
    // Rejects a second unbind, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.imgImage = null;
    target.lnlRoot = null;
    target.imgBackGround = null;
    target.circleProgressView = null;
    target.imgEgg = null;
  }
}
