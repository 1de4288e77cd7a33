/*
 * Wires the eight view fields of ResultActivity from a view tree and clears them again on unbind.
 * Each lookup throws, naming the field, if the id is missing from the layout or the view has
 * another type. A layout change therefore fails when the activity binds, not later as a null
 * field.
 */
package storm.daily.english.activity.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target) {
    // With no view given, the search root is the window's decor view, which holds the layout set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCorrect = Utils.findRequiredViewAsType(source, R.id.tvCorrect, "field 'tvCorrect'", TextView.class);
    target.tvInCorrect = Utils.findRequiredViewAsType(source, R.id.tvInCorrect, "field 'tvInCorrect'", TextView.class);
    target.btnPlayAgain = Utils.findRequiredViewAsType(source, R.id.btnPlayAgain, "field 'btnPlayAgain'", Button.class);
    target.btnNextLesson = Utils.findRequiredViewAsType(source, R.id.btnNextLesson, "field 'btnNextLesson'", Button.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultActivity target = this.target;
    // A second unbind throws because the first set target to null; the local copy still lets the
    // fields be reset after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvCorrect = null;
    target.tvInCorrect = null;
    target.btnPlayAgain = null;
    target.btnNextLesson = null;
    target.ratingBar = null;
    target.adViewContainer = null;
  }
}
