/*
 * Links WordImageFragment's three view fields to the matching ids in a view tree through
 * findRequiredViewAsType, which fails with the quoted field name when a view is missing or has the
 * wrong type. unbind clears the fields again and can succeed only once.
 */
package storm.daily.english.activity.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class WordImageFragment_ViewBinding implements Unbinder {
  private WordImageFragment target;

  @UiThread
  public WordImageFragment_ViewBinding(WordImageFragment target, View source) {
    this.target = target;

    target.recyclerGame = Utils.findRequiredViewAsType(source, R.id.recyclerGame, "field 'recyclerGame'", RecyclerView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
    target.tvPronounce = Utils.findRequiredViewAsType(source, R.id.tvPronounce, "field 'tvPronounce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordImageFragment target = this.target;
    // Because the target is nulled straight after this check, any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerGame = null;
    target.tvCardName = null;
    target.tvPronounce = null;
  }
}
