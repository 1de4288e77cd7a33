/*
 * Connects a suggestion row holder to its views. The name text, image, root layout, button, user
 * image and progress bar are found in the row view and stored in the holder, and unbind drops them
 * so the holder no longer refers to the row.
 */
package storm.daily.english.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class SuggestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuggestAdapter.ViewHolder target;

  @UiThread
  public SuggestAdapter$ViewHolder_ViewBinding(SuggestAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.imgImage, "field 'imgImage'", ImageView.class);
    target.lnlRoot = Utils.findRequiredViewAsType(source, R.id.lnlRoot, "field 'lnlRoot'", LinearLayout.class);
    target.btnClick = Utils.findRequiredViewAsType(source, R.id.btnClick, "field 'btnClick'", Button.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", ImageView.class);
    // The progress view must be a ProgressBar in the layout, or the lookup throws.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before its fields, so a second unbind finds null and throws instead of
    // running again.
    SuggestAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.imgImage = null;
    target.lnlRoot = null;
    target.btnClick = null;
    target.imgUser = null;
    target.progress = null;
  }
}
