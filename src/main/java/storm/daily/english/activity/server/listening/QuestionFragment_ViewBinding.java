/*
 * Binds the quiz fragment's fields to views under the given root and clears them on unbind. The
 * constructor looks up each id below source and stores it on the fragment. ButterKnife's required
 * lookup throws when an id is missing or the view has a different class. unbind throws if called a
 * second time; otherwise it sets to null every field the constructor set.
 */
package storm.daily.english.activity.server.listening;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  @UiThread
  public QuestionFragment_ViewBinding(QuestionFragment target, View source) {
    this.target = target;

    target.recyclerQuestion = Utils
        .findRequiredViewAsType(source, R.id.recyclerQuestion, "field 'recyclerQuestion'", RecyclerView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvCorrect = Utils
        .findRequiredViewAsType(source, R.id.tvCorrect, "field 'tvCorrect'", TextView.class);
    target.tvWrong = Utils
        .findRequiredViewAsType(source, R.id.tvWrong, "field 'tvWrong'", TextView.class);
    target.tvCurrent = Utils
        .findRequiredViewAsType(source, R.id.tvCurrent, "field 'tvCurrent'", TextView.class);
    target.tvQuestion = Utils
        .findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.adViewContainer = Utils
        .findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
    target.lnladViewContainer = Utils
        .findRequiredViewAsType(source, R.id.lnladViewContainer, "field 'lnladViewContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any repeat call hit the exception above.
    this.target = null;

    // Each field set in the constructor has a matching null here; keep the two lists in step when
    // adding a view.
    target.recyclerQuestion = null;
    target.tvHeader = null;
    target.tvCorrect = null;
    target.tvWrong = null;
    target.tvCurrent = null;
    target.tvQuestion = null;
    target.tvSubmit = null;
    target.adViewContainer = null;
    target.lnladViewContainer = null;
  }
}
