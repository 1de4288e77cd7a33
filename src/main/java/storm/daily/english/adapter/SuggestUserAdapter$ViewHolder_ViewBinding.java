/*
 * Looks up the five child views of a suggested-user row by id and assigns them to a
 * SuggestUserAdapter.ViewHolder, then nulls them on unbind. The constructor runs every lookup at
 * once, so a missing or mistyped view fails when the holder is bound. unbind releases the holder
 * reference before clearing fields and throws if called again.
 */
package storm.daily.english.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class SuggestUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuggestUserAdapter.ViewHolder target;

  @UiThread
  public SuggestUserAdapter$ViewHolder_ViewBinding(SuggestUserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted string only names the field in the failure message when the lookup does not find
    // a matching view.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.lnlRoot = Utils.findRequiredViewAsType(source, R.id.lnlRoot, "field 'lnlRoot'", LinearLayout.class);
    target.btnClick = Utils.findRequiredViewAsType(source, R.id.btnClick, "field 'btnClick'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestUserAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran; the second call is rejected rather than silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvFollow = null;
    target.imgProfile = null;
    target.lnlRoot = null;
    target.btnClick = null;
  }
}
