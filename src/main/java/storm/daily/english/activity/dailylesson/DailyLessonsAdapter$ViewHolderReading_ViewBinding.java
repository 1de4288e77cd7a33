/*
 * Connects the reading row holder's title, image, button and lock overlay to views in its inflated
 * row, and clears those fields again on unbind.
 */
package storm.daily.english.activity.dailylesson;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import storm.daily.english.R;

public class DailyLessonsAdapter$ViewHolderReading_ViewBinding extends BaseViewHolder_ViewBinding {
  private DailyLessonsAdapter.ViewHolderReading target;

  @UiThread
  public DailyLessonsAdapter$ViewHolderReading_ViewBinding(DailyLessonsAdapter.ViewHolderReading target,
      View source) {
    super(target, source);
    this.target = target;

    // Lookups are required, so a row layout without one of these ids or with a different view
    // class fails here at construction time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", ImageView.class);
    target.btnClick = Utils.findRequiredView(source, R.id.btnClick, "field 'btnClick'");
    target.viewLock = Utils.findRequiredView(source, R.id.viewLock, "field 'viewLock'");
  }

  @Override
  public void unbind() {
    DailyLessonsAdapter.ViewHolderReading target = this.target;
    // Target doubles as the bound flag: null after the first unbind, so repeats throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgPhoto = null;
    target.btnClick = null;
    target.viewLock = null;

    super.unbind();
  }
}
