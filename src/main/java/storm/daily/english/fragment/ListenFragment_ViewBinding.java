/*
 * Connects a ListenFragment to the image and text views of its layout, and disconnects it again.
 * The constructor finds each of seventeen views by id in source, casts it and writes it to the
 * matching field. unbind clears its own reference to the target and then nulls the same seventeen
 * fields.
 */
package storm.daily.english.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class ListenFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; null means the bindings were already
   * cleared.
   */
  private ListenFragment target;

  @UiThread
  public ListenFragment_ViewBinding(ListenFragment target, View source) {
    this.target = target;

    // A view missing from source or of another type makes findRequiredViewAsType throw an
    // IllegalStateException naming the field, so every id listed here must exist in the layout.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvBeginner1 = Utils.findRequiredViewAsType(source, R.id.tvBeginner1, "field 'tvBeginner1'", TextView.class);
    target.tvBeginner2 = Utils.findRequiredViewAsType(source, R.id.tvBeginner2, "field 'tvBeginner2'", TextView.class);
    target.tvBeginner3 = Utils.findRequiredViewAsType(source, R.id.tvBeginner3, "field 'tvBeginner3'", TextView.class);
    target.tvBeginner4 = Utils.findRequiredViewAsType(source, R.id.tvBeginner4, "field 'tvBeginner4'", TextView.class);
    target.tvIntermediate1 = Utils.findRequiredViewAsType(source, R.id.tvIntermediate1, "field 'tvIntermediate1'", TextView.class);
    target.tvIntermediate2 = Utils.findRequiredViewAsType(source, R.id.tvIntermediate2, "field 'tvIntermediate2'", TextView.class);
    target.tvIntermediate3 = Utils.findRequiredViewAsType(source, R.id.tvIntermediate3, "field 'tvIntermediate3'", TextView.class);
    target.tvAdvanced1 = Utils.findRequiredViewAsType(source, R.id.tvAdvanced1, "field 'tvAdvanced1'", TextView.class);
    target.tvAdvanced2 = Utils.findRequiredViewAsType(source, R.id.tvAdvanced2, "field 'tvAdvanced2'", TextView.class);
    target.tvAdvanced3 = Utils.findRequiredViewAsType(source, R.id.tvAdvanced3, "field 'tvAdvanced3'", TextView.class);
    target.tvAdvanced4 = Utils.findRequiredViewAsType(source, R.id.tvAdvanced4, "field 'tvAdvanced4'", TextView.class);
    target.tvEasy = Utils.findRequiredViewAsType(source, R.id.tvEasy, "field 'tvEasy'", TextView.class);
    target.tvDaily = Utils.findRequiredViewAsType(source, R.id.tvDaily, "field 'tvDaily'", TextView.class);
    target.tvMedium = Utils.findRequiredViewAsType(source, R.id.tvMedium, "field 'tvMedium'", TextView.class);
    target.tvDifficult = Utils.findRequiredViewAsType(source, R.id.tvDifficult, "field 'tvDifficult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenFragment target = this.target;
    // A second call on the same binding fails here, because the first call cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its destroyed view tree;
    // ListenFragment must not use them again until it binds anew.
    target.imgBack = null;
    target.tvTitle = null;
    target.tvBeginner1 = null;
    target.tvBeginner2 = null;
    target.tvBeginner3 = null;
    target.tvBeginner4 = null;
    target.tvIntermediate1 = null;
    target.tvIntermediate2 = null;
    target.tvIntermediate3 = null;
    target.tvAdvanced1 = null;
    target.tvAdvanced2 = null;
    target.tvAdvanced3 = null;
    target.tvAdvanced4 = null;
    target.tvEasy = null;
    target.tvDaily = null;
    target.tvMedium = null;
    target.tvDifficult = null;
  }
}
