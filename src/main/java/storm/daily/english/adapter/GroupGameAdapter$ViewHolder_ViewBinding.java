/*
 * Fills the four view fields of a GroupGameAdapter.ViewHolder from an inflated item view and
 * clears them again on unbind. The constructor looks up each id in the source view and casts it to
 * the field's type. After unbind the holder's fields are null and this binding cannot be unbound a
 * second time.
 */
package storm.daily.english.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class GroupGameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupGameAdapter.ViewHolder target;

  @UiThread
  public GroupGameAdapter$ViewHolder_ViewBinding(GroupGameAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another widget type, throws at construction, so the item layout
    // must hold all four ids with these types.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.imgImage, "field 'imgImage'", ImageView.class);
    target.lnlRoot = Utils.findRequiredViewAsType(source, R.id.lnlRoot, "field 'lnlRoot'", LinearLayout.class);
    target.imgBackGround = Utils.findRequiredViewAsType(source, R.id.imgBackGround, "field 'imgBackGround'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupGameAdapter.ViewHolder target = this.target;
    // Nulling target before the fields makes a repeated unbind throw instead of silently clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.imgImage = null;
    target.lnlRoot = null;
    target.imgBackGround = null;
  }
}
