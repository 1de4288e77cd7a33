/*
 * Binds the bedtime switch, time row, time label and dim overlay of an ActivitySetting, and clears
 * them in unbind. The fields are filled as soon as a binding is constructed, so the activity's
 * content view must be set first; unbind may run only once.
 */
package storm.daily.english.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class ActivitySetting_ViewBinding implements Unbinder {
  private ActivitySetting target;

  @UiThread
  public ActivitySetting_ViewBinding(ActivitySetting target) {
    // With no source view given, lookups run on the window's decor view, which contains the
    // activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySetting_ViewBinding(ActivitySetting target, View source) {
    this.target = target;

    target.switchBedtime = Utils.findRequiredViewAsType(source, R.id.switchBedtime, "field 'switchBedtime'", Switch.class);
    // The time row and dim overlay need no cast, so they are looked up as plain views; the switch
    // and label are checked against their types.
    target.lnlTime = Utils.findRequiredView(source, R.id.lnlTime, "field 'lnlTime'");
    target.tvBedtimeHours = Utils.findRequiredViewAsType(source, R.id.tvBedTimeHours, "field 'tvBedtimeHours'", TextView.class);
    target.viewDim = Utils.findRequiredView(source, R.id.viewDim, "field 'viewDim'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySetting target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchBedtime = null;
    target.lnlTime = null;
    target.tvBedtimeHours = null;
    target.viewDim = null;
  }
}
