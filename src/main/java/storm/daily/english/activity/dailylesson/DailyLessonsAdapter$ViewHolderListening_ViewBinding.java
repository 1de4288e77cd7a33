/*
 * Connects the listening row holder's title, image, duration label, button and lock overlay to
 * views in its row, and clears them on unbind.
 */
package storm.daily.english.activity.dailylesson;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import storm.daily.english.R;

public class DailyLessonsAdapter$ViewHolderListening_ViewBinding extends BaseViewHolder_ViewBinding {
  private DailyLessonsAdapter.ViewHolderListening target;

  @UiThread
  public DailyLessonsAdapter$ViewHolderListening_ViewBinding(DailyLessonsAdapter.ViewHolderListening target,
      View source) {
    super(target, source);
    this.target = target;

    // Each required lookup throws instead of leaving a field null when the id is missing or the
    // view class differs, so the row layout must provide all five ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.btnClick = Utils.findRequiredView(source, R.id.btnClick, "field 'btnClick'");
    target.viewLock = Utils.findRequiredView(source, R.id.viewLock, "field 'viewLock'");
  }

  @Override
  public void unbind() {
    DailyLessonsAdapter.ViewHolderListening target = this.target;
    // Nulling target on the first call makes a second unbind throw. This holder's fields are
    // cleared before the parent binding's unbind runs, the reverse of construction order.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgPhoto = null;
    target.tvDuration = null;
    target.btnClick = null;
    target.viewLock = null;

    super.unbind();
  }
}
