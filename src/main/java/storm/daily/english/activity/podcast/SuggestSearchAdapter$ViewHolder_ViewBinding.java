/*
 * Sets the tvWord field of a SuggestSearchAdapter.ViewHolder from the given item view and nulls it
 * again in unbind(). ButterKnife.bind(vh, v) in the adapter reaches this class for every holder it
 * creates. unbind() throws if the binding was already cleared.
 */
package storm.daily.english.activity.podcast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class SuggestSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuggestSearchAdapter.ViewHolder target;

  @UiThread
  public SuggestSearchAdapter$ViewHolder_ViewBinding(SuggestSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tvWord, "field 'tvWord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWord = null;
  }
}
