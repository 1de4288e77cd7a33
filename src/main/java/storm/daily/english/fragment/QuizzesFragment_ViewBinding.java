/*
 * Binds the QuizzesFragment's answer list, header, score counters, progress text, submit button
 * and ad containers from its inflated layout, and clears them on unbind. The fragment may use
 * these fields only between binding and unbind, after which they are null again.
 */
package storm.daily.english.fragment;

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

public class QuizzesFragment_ViewBinding implements Unbinder {
  private QuizzesFragment target;

  @UiThread
  public QuizzesFragment_ViewBinding(QuizzesFragment target, View source) {
    this.target = target;

    target.recyclerQuestion = Utils.findRequiredViewAsType(source, R.id.recyclerQuestion, "field 'recyclerQuestion'", RecyclerView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvCorrect = Utils.findRequiredViewAsType(source, R.id.tvCorrect, "field 'tvCorrect'", TextView.class);
    target.tvWrong = Utils.findRequiredViewAsType(source, R.id.tvWrong, "field 'tvWrong'", TextView.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tvCurrent, "field 'tvCurrent'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
    target.lnladViewContainer = Utils.findRequiredViewAsType(source, R.id.lnladViewContainer, "field 'lnladViewContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizzesFragment target = this.target;
    // this.target is the only guard, so once it is cleared, any later unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
