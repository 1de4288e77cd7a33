/*
 * Looks up the three views of ConfigTranslateActivity by ID and assigns them to its fields, then
 * clears those fields again on unbind.
 */
package storm.daily.english.activity.translate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class ConfigTranslateActivity_ViewBinding implements Unbinder {
  private ConfigTranslateActivity target;

  @UiThread
  public ConfigTranslateActivity_ViewBinding(ConfigTranslateActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole content the
    // activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfigTranslateActivity_ViewBinding(ConfigTranslateActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a view of another type fails here, with the quoted
    // field name in the error message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerLanguage = Utils.findRequiredViewAsType(source, R.id.recyclerLanguage, "field 'recyclerLanguage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigTranslateActivity target = this.target;
    // A second unbind throws, because the line below nulls the stored target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.recyclerLanguage = null;
  }
}
