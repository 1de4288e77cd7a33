/*
 * Connects the suggested-user row holder's title, subtitle, see-all label and nested list to views
 * in its row, and clears them on unbind. Its holder extends RecyclerView.ViewHolder directly, so
 * this class implements Unbinder itself and has no parent binding to call.
 */
package storm.daily.english.activity.dailylesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class DailyLessonsAdapter$ViewHolderSuggestUser_ViewBinding implements Unbinder {
  private DailyLessonsAdapter.ViewHolderSuggestUser target;

  @UiThread
  public DailyLessonsAdapter$ViewHolderSuggestUser_ViewBinding(DailyLessonsAdapter.ViewHolderSuggestUser target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is of another class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tvSeeAll, "field 'tvSeeAll'", TextView.class);
    target.recyclerSuggestUser = Utils.findRequiredViewAsType(source, R.id.recyclerSuggestUser, "field 'recyclerSuggestUser'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyLessonsAdapter.ViewHolderSuggestUser target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvSeeAll = null;
    target.recyclerSuggestUser = null;
  }
}
