/*
 * Binds SettingFragment's eight annotated view fields from the inflated layout. The constructor
 * finds each by id through ButterKnife's Utils, which fails with the quoted field name when a
 * required view is missing or has the wrong type. unbind nulls the same fields.
 */
package storm.daily.english.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. A null value means the bindings were already
   * cleared.
   */
  private SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.switchBedtime = Utils.findRequiredViewAsType(source, R.id.switchBedtime, "field 'switchBedtime'", Switch.class);
    target.lnlTime = Utils.findRequiredView(source, R.id.lnlTime, "field 'lnlTime'");
    target.tvBedtimeHours = Utils.findRequiredViewAsType(source, R.id.tvBedTimeHours, "field 'tvBedtimeHours'", TextView.class);
    target.viewDim = Utils.findRequiredView(source, R.id.viewDim, "field 'viewDim'");
    target.lnlLanguage = Utils.findRequiredView(source, R.id.lnlLanguage, "field 'lnlLanguage'");
    target.imgFlag = Utils.findRequiredViewAsType(source, R.id.imgFlag, "field 'imgFlag'", ImageView.class);
    target.tvContribution = Utils.findRequiredView(source, R.id.tvContribution, "field 'tvContribution'");
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tvLogout, "field 'tvLogout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // unbind works once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the fragment can no longer be reached through this
    // binder once unbinding starts.
    this.target = null;

    target.switchBedtime = null;
    target.lnlTime = null;
    target.tvBedtimeHours = null;
    target.viewDim = null;
    target.lnlLanguage = null;
    target.imgFlag = null;
    target.tvContribution = null;
    target.tvLogout = null;
  }
}
