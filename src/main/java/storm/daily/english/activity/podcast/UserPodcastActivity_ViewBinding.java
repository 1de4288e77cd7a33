/*
 * Binds UserPodcastActivity's list, title and back-button fields by id, typed as RecyclerView,
 * TextView and ImageView, and sets them back to null in unbind(). The one-argument constructor
 * searches from the window's decor view. A missing id or wrong type fails with an error naming the
 * field.
 */
package storm.daily.english.activity.podcast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class UserPodcastActivity_ViewBinding implements Unbinder {
  private UserPodcastActivity target;

  @UiThread
  public UserPodcastActivity_ViewBinding(UserPodcastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPodcastActivity_ViewBinding(UserPodcastActivity target, View source) {
    this.target = target;

    target.recyclerPodcast = Utils.findRequiredViewAsType(source, R.id.recyclerPodcast, "field 'recyclerPodcast'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPodcastActivity target = this.target;
    // A second unbind() throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerPodcast = null;
    target.tvTitle = null;
    target.imgBack = null;
  }
}
