/*
 * Connects the video row holder's title, image, duration label, button and lock overlay to views
 * in its row, and clears them on unbind. The parent binding is constructed first and unbound last.
 */
package storm.daily.english.activity.dailylesson;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import storm.daily.english.R;

public class DailyLessonsAdapter$ViewHolderVideo_ViewBinding extends BaseViewHolder_ViewBinding {
  private DailyLessonsAdapter.ViewHolderVideo target;

  @UiThread
  public DailyLessonsAdapter$ViewHolderVideo_ViewBinding(DailyLessonsAdapter.ViewHolderVideo target, View source) {
    super(target, source);
    this.target = target;

    // Required lookups: a missing id or a view of another class throws here rather than leaving
    // the holder with a null field that would fail later in onBindViewHolder.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.btnClick = Utils.findRequiredView(source, R.id.btnClick, "field 'btnClick'");
    target.viewLock = Utils.findRequiredView(source, R.id.viewLock, "field 'viewLock'");
  }

  @Override
  public void unbind() {
    DailyLessonsAdapter.ViewHolderVideo target = this.target;
    // Target is nulled on the first unbind, so a repeat throws; fields are cleared before
    // super.unbind.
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
