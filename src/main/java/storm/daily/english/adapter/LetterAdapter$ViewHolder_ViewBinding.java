/*
 * Fills a LetterAdapter.ViewHolder's letter text view and root view from an inflated item view,
 * and nulls both on unbind. Unbind can run only once per binding.
 */
package storm.daily.english.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class LetterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LetterAdapter.ViewHolder target;

  @UiThread
  public LetterAdapter$ViewHolder_ViewBinding(LetterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tvLetter, "field 'tvLetter'", TextView.class);
    // viewRoot is looked up without a type cast because the field is a plain View.
    target.viewRoot = Utils.findRequiredView(source, R.id.viewRoot, "field 'viewRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLetter = null;
    target.viewRoot = null;
  }
}
