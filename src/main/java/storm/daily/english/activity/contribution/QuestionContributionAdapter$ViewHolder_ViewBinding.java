/*
 * Connects a QuestionContributionAdapter.ViewHolder to its row view. The constructor looks up the
 * answer text, the question text and the remove icon by id and stores them in the holder's fields,
 * and unbind clears those fields again.
 */
package storm.daily.english.activity.contribution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class QuestionContributionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuestionContributionAdapter.ViewHolder target;

  @UiThread
  public QuestionContributionAdapter$ViewHolder_ViewBinding(QuestionContributionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has
    // another type, so a layout that drops one of these views fails here when the row is created.
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.imgRemove = Utils.findRequiredViewAsType(source, R.id.imgRemove, "field 'imgRemove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionContributionAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnswer = null;
    target.tvQuestion = null;
    target.imgRemove = null;
  }
}
