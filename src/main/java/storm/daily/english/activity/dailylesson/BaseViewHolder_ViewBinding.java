/*
 * Fills the nine view fields of a BaseViewHolder by looking up their ids in the row view, and
 * clears them again in unbind. The constructor must receive the same view the holder wraps. unbind
 * can succeed only once per instance.
 */
package storm.daily.english.activity.dailylesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class BaseViewHolder_ViewBinding implements Unbinder {
  private BaseViewHolder target;

  @UiThread
  public BaseViewHolder_ViewBinding(BaseViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error that includes the quoted field description if the id is
    // missing from the layout or the view has a different type.
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.imgLike, "field 'imgLike'", ImageView.class);
    target.imgDisLike = Utils.findRequiredViewAsType(source, R.id.imgDisLike, "field 'imgDisLike'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tvLikeCount, "field 'tvLikeCount'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
    target.imgMenu = Utils.findRequiredViewAsType(source, R.id.imgMenu, "field 'imgMenu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseViewHolder target = this.target;
    // The target is cleared right after this check, so a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to its views.
    target.tvCategory = null;
    target.tvDate = null;
    target.imgProfile = null;
    target.tvUserName = null;
    target.imgLike = null;
    target.imgDisLike = null;
    target.tvLikeCount = null;
    target.tvCommentCount = null;
    target.imgMenu = null;
  }
}
