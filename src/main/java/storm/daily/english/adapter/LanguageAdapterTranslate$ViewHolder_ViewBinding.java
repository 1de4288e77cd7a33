/*
 * Fills the four view fields of a LanguageAdapterTranslate.ViewHolder from an inflated item view
 * and clears them on unbind. Each id is looked up in the source view and cast to the field's
 * declared type. Once unbound, the holder's fields are null and the binding cannot be unbound
 * again.
 */
package storm.daily.english.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class LanguageAdapterTranslate$ViewHolder_ViewBinding implements Unbinder {
  private LanguageAdapterTranslate.ViewHolder target;

  @UiThread
  public LanguageAdapterTranslate$ViewHolder_ViewBinding(LanguageAdapterTranslate.ViewHolder target,
      View source) {
    this.target = target;

    // Each id must exist in the item layout with the given widget type, or construction throws an
    // exception naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.lnlRoot = Utils.findRequiredViewAsType(source, R.id.lnlRoot, "field 'lnlRoot'", LinearLayout.class);
    target.imgFlag = Utils.findRequiredViewAsType(source, R.id.imgFlag, "field 'imgFlag'", ImageView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageAdapterTranslate.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lnlRoot = null;
    target.imgFlag = null;
    target.imgStatus = null;
  }
}
