/*
 * Looks up each child view of a suggested-lesson row by resource id and stores it in the matching
 * field of a SuggestLessonsAdapter.ViewHolder, then sets those fields back to null on unbind. All
 * ten lookups run together in the constructor, so a row layout missing any of these ids fails as
 * soon as the holder is bound, not later when a field is read. unbind works only once: it drops
 * its reference to the holder first, so a second call throws.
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

public class SuggestLessonsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuggestLessonsAdapter.ViewHolder target;

  @UiThread
  public SuggestLessonsAdapter$ViewHolder_ViewBinding(SuggestLessonsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing from the row or
    // the view found is not of the requested type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.lnlRoot = Utils.findRequiredViewAsType(source, R.id.lnlRoot, "field 'lnlRoot'", LinearLayout.class);
    target.btnClick = Utils.findRequiredViewAsType(source, R.id.btnClick, "field 'btnClick'", Button.class);
    // viewLeft and viewRight are taken as plain Views, so only their presence is checked, not
    // their type.
    target.viewLeft = Utils.findRequiredView(source, R.id.viewLeft, "field 'viewLeft'");
    target.viewRight = Utils.findRequiredView(source, R.id.viewRight, "field 'viewRight'");
    target.tvSubName = Utils.findRequiredViewAsType(source, R.id.tvSubName, "field 'tvSubName'", TextView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", TextView.class);
    target.tvSubscribeCount = Utils.findRequiredViewAsType(source, R.id.tvSubscribeCount, "field 'tvSubscribeCount'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestLessonsAdapter.ViewHolder target = this.target;
    // target is null only after an earlier unbind, so this check makes unbinding one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.imgProfile = null;
    target.lnlRoot = null;
    target.btnClick = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.tvSubName = null;
    target.tvFullName = null;
    target.tvSubscribeCount = null;
    target.tvCategory = null;
  }
}
