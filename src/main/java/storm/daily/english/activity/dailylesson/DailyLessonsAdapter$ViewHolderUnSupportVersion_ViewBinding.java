/*
 * Connects the unsupported-row holder's single button to its view, and clears it on unbind; with
 * no parent binding, this class implements Unbinder itself.
 */
package storm.daily.english.activity.dailylesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class DailyLessonsAdapter$ViewHolderUnSupportVersion_ViewBinding implements Unbinder {
  private DailyLessonsAdapter.ViewHolderUnSupportVersion target;

  @UiThread
  public DailyLessonsAdapter$ViewHolderUnSupportVersion_ViewBinding(
      DailyLessonsAdapter.ViewHolderUnSupportVersion target, View source) {
    this.target = target;

    // Throws if the row has no view with this id.
    target.btnClick = Utils.findRequiredView(source, R.id.btnClick, "field 'btnClick'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyLessonsAdapter.ViewHolderUnSupportVersion target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClick = null;
  }
}
