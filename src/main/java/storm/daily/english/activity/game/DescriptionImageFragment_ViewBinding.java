/*
 * Binds the fragment's five view fields to views found by id under the given root, and clears them
 * again in unbind.
 */
package storm.daily.english.activity.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class DescriptionImageFragment_ViewBinding implements Unbinder {
  private DescriptionImageFragment target;

  @UiThread
  public DescriptionImageFragment_ViewBinding(DescriptionImageFragment target, View source) {
    this.target = target;

    target.recyclerGame = Utils.findRequiredViewAsType(source, R.id.recyclerGame, "field 'recyclerGame'", RecyclerView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
    target.tvPronounce = Utils.findRequiredViewAsType(source, R.id.tvPronounce, "field 'tvPronounce'", TextView.class);
    target.imgSound = Utils.findRequiredViewAsType(source, R.id.imgSound, "field 'imgSound'", ImageView.class);
    target.imgSoundSlow = Utils.findRequiredViewAsType(source, R.id.imgSoundSlow, "field 'imgSoundSlow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescriptionImageFragment target = this.target;
    // unbind works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerGame = null;
    target.tvCardName = null;
    target.tvPronounce = null;
    target.imgSound = null;
    target.imgSoundSlow = null;
  }
}
