/*
 * Fills each view field of CommentActivity by looking up its layout id under a source view, which
 * is the window's decor view unless another view is given. Each lookup is required: a missing id
 * or a view of the wrong type throws and names the field. unbind clears every field and can run
 * only once.
 */
package storm.daily.english.activity.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import storm.daily.english.R;
import storm.daily.english.view.hashtag.views.HashTagEditText;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // The decor view holds the layout only after setContentView, which is why onCreate binds after
    // setting the content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.imgSend = Utils.findRequiredViewAsType(source, R.id.imgSend, "field 'imgSend'", ImageView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tvSort, "field 'tvSort'", TextView.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'edtComment'", HashTagEditText.class);
    target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.recyclerComment, "field 'recyclerComment'", FamiliarRecyclerView.class);
    target.refreshComment = Utils.findRequiredViewAsType(source, R.id.refreshComment, "field 'refreshComment'", SwipeRefreshLayout.class);
    target.prgLoadingMore = Utils.findRequiredViewAsType(source, R.id.prgLoadingMore, "field 'prgLoadingMore'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released first, so no other call can reach the activity through this binding.
    this.target = null;

    target.root = null;
    target.imgSend = null;
    target.tvCommentCount = null;
    target.tvSort = null;
    target.edtComment = null;
    target.recyclerComment = null;
    target.refreshComment = null;
    target.prgLoadingMore = null;
  }
}
