/*
 * Links the number, content and root views of a topic-task row to the fields of a
 * TopicTaskAdapter.ViewHolder by resource id, and clears them on unbind. The lookups all run in
 * the constructor, so a layout lacking one of the ids fails at bind time. unbind may run only
 * once.
 */
package storm.daily.english.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class TopicTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicTaskAdapter.ViewHolder target;

  @UiThread
  public TopicTaskAdapter$ViewHolder_ViewBinding(TopicTaskAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.lnlRoot = Utils.findRequiredViewAsType(source, R.id.lnlRoot, "field 'lnlRoot'", LinearLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicTaskAdapter.ViewHolder target = this.target;
    // unbind nulls its own reference first, so any later call finds null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.lnlRoot = null;
    target.tvNumber = null;
  }
}
