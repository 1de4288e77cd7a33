/*
 * Binds the two text views of a TranslateAdapter row holder to their layout views by id, and
 * clears them again on unbind. Calling unbind a second time throws.
 */
package storm.daily.english.activity.translate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class TranslateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TranslateAdapter.ViewHolder target;

  @UiThread
  public TranslateAdapter$ViewHolder_ViewBinding(TranslateAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvInput = Utils.findRequiredViewAsType(source, R.id.tvInput, "field 'tvInput'", TextView.class);
    target.tvOuput = Utils.findRequiredViewAsType(source, R.id.tvOuput, "field 'tvOuput'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranslateAdapter.ViewHolder target = this.target;
    // unbind nulls target just below, so a second call fails here and does not clear the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInput = null;
    target.tvOuput = null;
  }
}
