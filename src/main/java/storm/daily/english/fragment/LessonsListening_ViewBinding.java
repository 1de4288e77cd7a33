/*
 * Connects a LessonsListening instance to the views of its inflated layout, and disconnects it
 * again. The constructor looks up each required view by id in source, casts it to the field's type
 * and stores it on the target. unbind sets all of those fields back to null, and it can succeed
 * only once per binding.
 */
package storm.daily.english.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import storm.daily.english.R;

public class LessonsListening_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private LessonsListening target;

  @UiThread
  public LessonsListening_ViewBinding(LessonsListening target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException, naming the field, when source lacks
    // the id or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.lnlCategory = Utils.findRequiredViewAsType(source, R.id.lnlCategory, "field 'lnlCategory'", LinearLayout.class);
    target.tvBeginnerConversation = Utils.findRequiredViewAsType(source, R.id.tvBeginnerConversation, "field 'tvBeginnerConversation'", TextView.class);
    target.tvBusinessConversation = Utils.findRequiredViewAsType(source, R.id.tvBusinessConversation, "field 'tvBusinessConversation'", TextView.class);
    target.tvCourseConversation = Utils.findRequiredViewAsType(source, R.id.tvCourseConversation, "field 'tvCourseConversation'", TextView.class);
    target.tvEverydayConversation = Utils.findRequiredViewAsType(source, R.id.tvEverydayConversation, "field 'tvEverydayConversation'", TextView.class);
    // The field recyclerLessons is filled from the id recyclerListening; the two names differ, so
    // renaming either one must keep this pairing.
    target.recyclerLessons = Utils.findRequiredViewAsType(source, R.id.recyclerListening, "field 'recyclerLessons'", FamiliarRecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonsListening target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes a second unbind fail the check above instead
    // of nulling the fields again.
    this.target = null;

    target.tvTitle = null;
    target.lnlCategory = null;
    target.tvBeginnerConversation = null;
    target.tvBusinessConversation = null;
    target.tvCourseConversation = null;
    target.tvEverydayConversation = null;
    target.recyclerLessons = null;
    target.swipeRefresh = null;
  }
}
