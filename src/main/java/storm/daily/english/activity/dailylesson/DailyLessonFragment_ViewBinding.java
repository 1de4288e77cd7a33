/*
 * Fills the seven view fields of a DailyLessonFragment from its root view and clears them in
 * unbind. Most lookups cast to a specific widget type. The two frame fields are fetched as plain
 * View. A second unbind throws instead of clearing again.
 */
package storm.daily.english.activity.dailylesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class DailyLessonFragment_ViewBinding implements Unbinder {
  private DailyLessonFragment target;

  @UiThread
  public DailyLessonFragment_ViewBinding(DailyLessonFragment target, View source) {
    this.target = target;

    target.recyclerDailyLessons = Utils.findRequiredViewAsType(source, R.id.recyclerDailyLessons, "field 'recyclerDailyLessons'", RecyclerView.class);
    // findRequiredView does no type cast, so these two fields only need to be of type View.
    target.fmLoadingMore = Utils.findRequiredView(source, R.id.fmLoadingMore, "field 'fmLoadingMore'");
    target.fmTranslate = Utils.findRequiredView(source, R.id.fmTranslate, "field 'fmTranslate'");
    target.tvPaste = Utils.findRequiredViewAsType(source, R.id.tvPaste, "field 'tvPaste'", TextView.class);
    // The field name differs from its layout id: swipeRefresh is bound to refreshPosting.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.refreshPosting, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.tvNoNetwork = Utils.findRequiredViewAsType(source, R.id.tvNoNetwork, "field 'tvNoNetwork'", TextView.class);
    target.imgCreatePost = Utils.findRequiredViewAsType(source, R.id.imgCreatePost, "field 'imgCreatePost'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyLessonFragment target = this.target;
    // This check runs before the target is cleared, so a repeated call is detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerDailyLessons = null;
    target.fmLoadingMore = null;
    target.fmTranslate = null;
    target.tvPaste = null;
    target.swipeRefresh = null;
    target.tvNoNetwork = null;
    target.imgCreatePost = null;
  }
}
