/*
 * Connects SubTopicTaskActivity's four view fields to the views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view, so it only works after
 * setContentView. Each lookup throws if the id is missing or the view has another class. unbind
 * drops the target first, so it can succeed only once.
 */
package storm.daily.english.activity.grammar.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class SubTopicTaskActivity_ViewBinding implements Unbinder {
  private SubTopicTaskActivity target;

  @UiThread
  public SubTopicTaskActivity_ViewBinding(SubTopicTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubTopicTaskActivity_ViewBinding(SubTopicTaskActivity target, View source) {
    this.target = target;

    // Lookups run in field order, so the first missing view stops the ones after it.
    target.recyclerTopic = Utils.findRequiredViewAsType(source, R.id.recyclerTopic, "field 'recyclerTopic'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubTopicTaskActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerTopic = null;
    target.tvTitle = null;
    target.imgBack = null;
    target.adViewContainer = null;
  }
}
