/*
 * Binds the views of DetailDiscussActivity's layout to its fields and clears them again. The
 * constructor looks each view up by id under the given root and assigns it to the matching field.
 * findRequiredViewAsType fails at once if a view is missing or is not of the stated class, so
 * layout and field types must change together. unbind drops the activity and sets every field to
 * null, so held views are not kept after the screen is gone.
 */
package storm.daily.english.activity.discuss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luseen.autolinklibrary.AutoLinkTextView;

import storm.daily.english.R;

public class DetailDiscussActivity_ViewBinding implements Unbinder {
  private DetailDiscussActivity target;

  @UiThread
  public DetailDiscussActivity_ViewBinding(DetailDiscussActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailDiscussActivity_ViewBinding(DetailDiscussActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.imgMenu = Utils.findRequiredViewAsType(source, R.id.imgMenu, "field 'imgMenu'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    // tvTitle and tvContent must be AutoLinkTextView in the layout, not a plain TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AutoLinkTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", AutoLinkTextView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.imgLike, "field 'imgLike'", ImageView.class);
    target.imgDisLike = Utils.findRequiredViewAsType(source, R.id.imgDisLike, "field 'imgDisLike'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tvLikeCount, "field 'tvLikeCount'", TextView.class);
    target.imgPosting = Utils.findRequiredViewAsType(source, R.id.imgPosting, "field 'imgPosting'", ImageView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailDiscussActivity target = this.target;
    // target is null only after a previous unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.imgProfile = null;
    target.imgMenu = null;
    target.tvUserName = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.imgLike = null;
    target.imgDisLike = null;
    target.tvLikeCount = null;
    target.imgPosting = null;
    target.adViewContainer = null;
    target.tvCategory = null;
    target.tvDate = null;
    target.tvCommentCount = null;
  }
}
