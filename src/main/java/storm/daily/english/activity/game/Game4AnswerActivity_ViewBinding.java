/*
 * Binds the quiz activity's seven view fields to views found by id, and nulls them again in
 * unbind.
 */
package storm.daily.english.activity.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class Game4AnswerActivity_ViewBinding implements Unbinder {
  private Game4AnswerActivity target;

  /**
   * Uses the window's decor view as the root, so it finds the views only after setContentView has
   * run.
   */
  @UiThread
  public Game4AnswerActivity_ViewBinding(Game4AnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Game4AnswerActivity_ViewBinding(Game4AnswerActivity target, View source) {
    this.target = target;

    target.recyclerGame = Utils.findRequiredViewAsType(source, R.id.recyclerGame, "field 'recyclerGame'", RecyclerView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
    target.tvPronounce = Utils.findRequiredViewAsType(source, R.id.tvPronounce, "field 'tvPronounce'", TextView.class);
    target.imgSound = Utils.findRequiredViewAsType(source, R.id.imgSound, "field 'imgSound'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.containAds = Utils.findRequiredViewAsType(source, R.id.containAds, "field 'containAds'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Game4AnswerActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerGame = null;
    target.tvCardName = null;
    target.tvPronounce = null;
    target.imgSound = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.containAds = null;
  }
}
