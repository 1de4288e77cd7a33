/*
 * Fills RelatedActivity's title and back-button fields from a view tree and clears them again on
 * unbind. The one-argument constructor searches the whole window through its decor view, and
 * unbind may be called only once.
 */
package storm.daily.english.activity.related;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class RelatedActivity_ViewBinding implements Unbinder {
  private RelatedActivity target;

  @UiThread
  public RelatedActivity_ViewBinding(RelatedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelatedActivity_ViewBinding(RelatedActivity target, View source) {
    this.target = target;

    // Each lookup throws at once, naming the field, if the id is missing or the view has another
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgBack = null;
  }
}
