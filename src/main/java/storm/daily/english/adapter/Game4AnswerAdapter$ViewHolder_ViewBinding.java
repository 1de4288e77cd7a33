/*
 * ButterKnife view binding for Game4AnswerAdapter.ViewHolder, which ButterKnife.bind locates by
 * its class name. The constructor copies four views from the inflated item into the holder's
 * fields. unbind nulls those fields and may run only once.
 */
package storm.daily.english.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class Game4AnswerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Game4AnswerAdapter.ViewHolder target;

  @UiThread
  public Game4AnswerAdapter$ViewHolder_ViewBinding(Game4AnswerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout edit fails at bind time, not later.
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.imgImage, "field 'imgImage'", ImageView.class);
    target.lnlRoot = Utils.findRequiredViewAsType(source, R.id.lnlRoot, "field 'lnlRoot'", RelativeLayout.class);
    target.imgCorrect = Utils.findRequiredViewAsType(source, R.id.imgCorrect, "field 'imgCorrect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Game4AnswerAdapter.ViewHolder target = this.target;
    // A second unbind call is rejected because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardName = null;
    target.imgImage = null;
    target.lnlRoot = null;
    target.imgCorrect = null;
  }
}
