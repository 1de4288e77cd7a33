/*
 * Connects the web-article row holder's title, image, button and lock overlay fields to views
 * inside its inflated row, and disconnects them on unbind. The parent binding is built first and
 * unbound last, so it wraps this class's own bindings.
 */
package storm.daily.english.activity.dailylesson;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import storm.daily.english.R;

public class DailyLessonsAdapter$ViewHolderCommonWeb_ViewBinding extends BaseViewHolder_ViewBinding {
  private DailyLessonsAdapter.ViewHolderCommonWeb target;

  @UiThread
  public DailyLessonsAdapter$ViewHolderCommonWeb_ViewBinding(DailyLessonsAdapter.ViewHolderCommonWeb target,
      View source) {
    super(target, source);
    this.target = target;

    // Each required lookup throws if the row lacks the id or the view has another class, so the
    // layout and the holder's fields must stay in step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", ImageView.class);
    target.btnClick = Utils.findRequiredView(source, R.id.btnClick, "field 'btnClick'");
    target.viewLock = Utils.findRequiredView(source, R.id.viewLock, "field 'viewLock'");
  }

  @Override
  public void unbind() {
    DailyLessonsAdapter.ViewHolderCommonWeb target = this.target;
    // A null target means unbind already ran, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgPhoto = null;
    target.btnClick = null;
    target.viewLock = null;

    super.unbind();
  }
}
