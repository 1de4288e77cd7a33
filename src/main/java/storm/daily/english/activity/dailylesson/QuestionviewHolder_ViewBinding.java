/*
 * Connects QuestionviewHolder's four views to their ids in a given row view after the base binding
 * has set its own fields, and releases them again on unbind.
 */
package storm.daily.english.activity.dailylesson;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.luseen.autolinklibrary.AutoLinkTextView;

import storm.daily.english.R;

public class QuestionviewHolder_ViewBinding extends BaseViewHolder_ViewBinding {
  private QuestionviewHolder target;

  @UiThread
  public QuestionviewHolder_ViewBinding(QuestionviewHolder target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes construction fail
    // with a message naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AutoLinkTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", AutoLinkTextView.class);
    target.lnlQuestion = Utils.findRequiredView(source, R.id.lnlQuestion, "field 'lnlQuestion'");
    target.imgPosting = Utils.findRequiredViewAsType(source, R.id.imgPosting, "field 'imgPosting'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuestionviewHolder target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.lnlQuestion = null;
    target.imgPosting = null;

    // The base bindings are released after this class's own fields.
    super.unbind();
  }
}
