/*
 * Binds the suggested-user screen's views into ListUserActivity fields and releases them. Each
 * field is handled the same way: it is looked up by id under a root view on bind and set to null
 * on unbind.
 */
package storm.daily.english.activity.listUser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class ListUserActivity_ViewBinding implements Unbinder {
  private ListUserActivity target;

  @UiThread
  public ListUserActivity_ViewBinding(ListUserActivity target) {
    // Uses the decor view as the root, so ids are found anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListUserActivity_ViewBinding(ListUserActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerListUser, "field 'recyclerView'", RecyclerView.class);
    // Bound as a plain View because the activity only toggles its visibility.
    target.fmLoadingMore = Utils.findRequiredView(source, R.id.fmLoadingMore, "field 'fmLoadingMore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListUserActivity target = this.target;
    // Guards against a second unbind. target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.fmLoadingMore = null;
  }
}
