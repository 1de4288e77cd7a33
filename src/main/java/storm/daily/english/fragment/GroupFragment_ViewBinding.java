/*
 * Fills GroupFragment.recyclerGroup from the source view and clears it again in unbind.
 */
package storm.daily.english.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import storm.daily.english.R;

/**
 * Binds GroupFragment's list of card groups; the header views are looked up by the fragment itself.
 */
public class GroupFragment_ViewBinding implements Unbinder {
  private GroupFragment target;

  @UiThread
  public GroupFragment_ViewBinding(GroupFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a FamiliarRecyclerView, so a layout mismatch fails
    // at bind time.
    target.recyclerGroup = Utils.findRequiredViewAsType(source, R.id.recyclerGroup, "field 'recyclerGroup'", FamiliarRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupFragment target = this.target;
    // The target is cleared before the field, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerGroup = null;
  }
}
