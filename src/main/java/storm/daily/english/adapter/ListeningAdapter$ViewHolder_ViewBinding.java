/*
 * Fills the seven view fields of a ListeningAdapter.ViewHolder from an inflated item view and
 * nulls them all on unbind. The fields cover the name, score, rating bar, root, result panel, and
 * the correct and wrong counts. ListeningAdapter binds only its normal-row holders this way; its
 * advertisement holders are not bound through ButterKnife. Unbind may run only once per binding.
 */
package storm.daily.english.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class ListeningAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListeningAdapter.ViewHolder target;

  @UiThread
  public ListeningAdapter$ViewHolder_ViewBinding(ListeningAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // The layout id and the field are both spelled tvScrore, and the lookup depends on that exact
    // id.
    target.tvScrore = Utils.findRequiredViewAsType(source, R.id.tvScrore, "field 'tvScrore'", TextView.class);
    // Each id must exist in the inflated layout with the stated widget type, otherwise
    // construction throws an exception naming the missing field.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.lnlRoot = Utils.findRequiredViewAsType(source, R.id.lnlRoot, "field 'lnlRoot'", LinearLayout.class);
    target.lnlResultTest = Utils.findRequiredViewAsType(source, R.id.lnlResultTest, "field 'lnlResultTest'", LinearLayout.class);
    target.tvCorrect = Utils.findRequiredViewAsType(source, R.id.tvCorrect, "field 'tvCorrect'", TextView.class);
    target.tvWrong = Utils.findRequiredViewAsType(source, R.id.tvWrong, "field 'tvWrong'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListeningAdapter.ViewHolder target = this.target;
    // With target already null, a repeated unbind throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvScrore = null;
    target.ratingBar = null;
    target.lnlRoot = null;
    target.lnlResultTest = null;
    target.tvCorrect = null;
    target.tvWrong = null;
  }
}
