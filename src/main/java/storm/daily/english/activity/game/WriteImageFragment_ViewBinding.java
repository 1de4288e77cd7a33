/*
 * Fills the fragment's view fields with views looked up by id in the inflated layout, and clears
 * them again on unbind.
 */
package storm.daily.english.activity.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

/**
 * Holds the fragment only until unbind, so a second unbind can be detected.
 */
public class WriteImageFragment_ViewBinding implements Unbinder {
  private WriteImageFragment target;

  @UiThread
  public WriteImageFragment_ViewBinding(WriteImageFragment target, View source) {
    this.target = target;

    target.recyclerGame = Utils.findRequiredViewAsType(source, R.id.recyclerGame, "field 'recyclerGame'", RecyclerView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
    target.tvPronounce = Utils.findRequiredViewAsType(source, R.id.tvPronounce, "field 'tvPronounce'", TextView.class);
    target.imgSound = Utils.findRequiredViewAsType(source, R.id.imgSound, "field 'imgSound'", ImageView.class);
    target.recyclerLetter = Utils.findRequiredViewAsType(source, R.id.recyclerLetter, "field 'recyclerLetter'", RecyclerView.class);
    target.edtCardName = Utils.findRequiredViewAsType(source, R.id.edtCardName, "field 'edtCardName'", EditText.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", ImageView.class);
    target.imgSoundSlow = Utils.findRequiredViewAsType(source, R.id.imgSoundSlow, "field 'imgSoundSlow'", ImageView.class);
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btnSkip, "field 'btnSkip'", Button.class);
    target.imgHeart1 = Utils.findRequiredViewAsType(source, R.id.imgHeart1, "field 'imgHeart1'", ImageView.class);
    target.imgHeart2 = Utils.findRequiredViewAsType(source, R.id.imgHeart2, "field 'imgHeart2'", ImageView.class);
    target.imgHeart3 = Utils.findRequiredViewAsType(source, R.id.imgHeart3, "field 'imgHeart3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerGame = null;
    target.tvCardName = null;
    target.tvPronounce = null;
    target.imgSound = null;
    target.recyclerLetter = null;
    target.edtCardName = null;
    target.imgPhoto = null;
    target.imgSoundSlow = null;
    target.btnSkip = null;
    target.imgHeart1 = null;
    target.imgHeart2 = null;
    target.imgHeart3 = null;
  }
}
