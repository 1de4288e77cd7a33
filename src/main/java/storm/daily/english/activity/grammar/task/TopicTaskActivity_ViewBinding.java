/*
 * Connects TopicTaskActivity's four view fields to its layout and clears them. The one-argument
 * form looks views up from the window's decor view, so it is only usable after setContentView.
 * Each lookup throws if the id is absent or the view has a different class. unbind nulls the
 * target before the fields, so a repeated call throws IllegalStateException.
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

public class TopicTaskActivity_ViewBinding implements Unbinder {
  private TopicTaskActivity target;

  @UiThread
  public TopicTaskActivity_ViewBinding(TopicTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicTaskActivity_ViewBinding(TopicTaskActivity target, View source) {
    this.target = target;

    // Views are found by id under source; the quoted field name is only used in the error message.
    target.recyclerTopic = Utils.findRequiredViewAsType(source, R.id.recyclerTopic, "field 'recyclerTopic'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerTopic = null;
    target.tvTitle = null;
    target.imgBack = null;
    target.adViewContainer = null;
  }
}
