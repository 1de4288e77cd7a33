/*
 * Looks up the six views of one answer row by resource id and stores them in the row holder's
 * fields, then clears those fields again on unbind. The constructor has to run before any of the
 * holder's view fields are read. unbind can run only once per binding.
 */
package storm.daily.english.activity.contribution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class AnswerContributionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AnswerContributionAdapter.ViewHolder target;

  @UiThread
  public AnswerContributionAdapter$ViewHolder_ViewBinding(AnswerContributionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not of
    // the given class. The quoted field name appears in that error message.
    target.edtAnswer = Utils.findRequiredViewAsType(source, R.id.edtAnswer, "field 'edtAnswer'", EditText.class);
    target.tvClearAnswer = Utils.findRequiredViewAsType(source, R.id.tvClearAnswer, "field 'tvClearAnswer'", TextView.class);
    target.tvPasteAnswer = Utils.findRequiredViewAsType(source, R.id.tvPasteAnswer, "field 'tvPasteAnswer'", TextView.class);
    target.tvRemoveAnswer = Utils.findRequiredViewAsType(source, R.id.tvRemoveAnswer, "field 'tvRemoveAnswer'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerContributionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call hits the null check above
    // and throws.
    this.target = null;

    target.edtAnswer = null;
    target.tvClearAnswer = null;
    target.tvPasteAnswer = null;
    target.tvRemoveAnswer = null;
    target.checkbox = null;
    target.tvPosition = null;
  }
}
