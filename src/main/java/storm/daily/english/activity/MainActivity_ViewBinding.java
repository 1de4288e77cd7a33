/*
 * Connects the views of MainActivity's layout to its fields and later releases them. The
 * one-argument constructor searches the activity window's decor view, while the two-argument one
 * searches any given root. Each field is set from a required view id, so a view that is absent or
 * of the wrong type makes construction fail. unbind clears every field it set and can run only
 * once per binding.
 */
package storm.daily.english.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;
import storm.daily.english.view.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window so views anywhere in the activity's content are found; the window
    // must already hold the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a failure points to the view that could not
    // be bound.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", CustomViewPager.class);
    target.lnlCard = Utils.findRequiredViewAsType(source, R.id.lnlCard, "field 'lnlCard'", LinearLayout.class);
    target.lnlGame = Utils.findRequiredViewAsType(source, R.id.lnlGame, "field 'lnlGame'", LinearLayout.class);
    target.lnlSetting = Utils.findRequiredViewAsType(source, R.id.lnlSetting, "field 'lnlSetting'", LinearLayout.class);
    target.tvTabCard = Utils.findRequiredViewAsType(source, R.id.tvTabCard, "field 'tvTabCard'", TextView.class);
    target.tvTabGame = Utils.findRequiredViewAsType(source, R.id.tvTabGame, "field 'tvTabGame'", TextView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
    target.adViewContainerAdmob = Utils.findRequiredViewAsType(source, R.id.adViewContainerAdmob, "field 'adViewContainerAdmob'", RelativeLayout.class);
    target.imgTabCard = Utils.findRequiredViewAsType(source, R.id.imgTabCard, "field 'imgTabCard'", ImageView.class);
    target.imgTabGame = Utils.findRequiredViewAsType(source, R.id.imgTabGame, "field 'imgTabGame'", ImageView.class);
    target.imgTabSetting = Utils.findRequiredViewAsType(source, R.id.imgTabSetting, "field 'imgTabSetting'", ImageView.class);
    target.tvTabSetting = Utils.findRequiredViewAsType(source, R.id.tvTabSetting, "field 'tvTabSetting'", TextView.class);
    // This field is filled from the tvTabCardListening id rather than an id named after the field,
    // so a rename of either one must keep them paired.
    target.tvTabListening = Utils.findRequiredViewAsType(source, R.id.tvTabCardListening, "field 'tvTabListening'", TextView.class);
    target.imgTabListening = Utils.findRequiredViewAsType(source, R.id.imgTabListening, "field 'imgTabListening'", ImageView.class);
    target.lnlListening = Utils.findRequiredViewAsType(source, R.id.lnlListening, "field 'lnlListening'", LinearLayout.class);
    target.lnlGrammar = Utils.findRequiredViewAsType(source, R.id.lnlGrammar, "field 'lnlGrammar'", LinearLayout.class);
    target.imgTabGrammar = Utils.findRequiredViewAsType(source, R.id.imgTabGrammar, "field 'imgTabGrammar'", ImageView.class);
    target.tvTabGrammar = Utils.findRequiredViewAsType(source, R.id.tvTabGrammar, "field 'tvTabGrammar'", TextView.class);
    target.lnlDiscuss = Utils.findRequiredViewAsType(source, R.id.lnlDiscuss, "field 'lnlDiscuss'", LinearLayout.class);
    target.imgTabDiscuss = Utils.findRequiredViewAsType(source, R.id.imgTabDiscuss, "field 'imgTabDiscuss'", ImageView.class);
    target.tvTabDiscuss = Utils.findRequiredViewAsType(source, R.id.tvTabDiscuss, "field 'tvTabDiscuss'", TextView.class);
    target.lnlHome = Utils.findRequiredViewAsType(source, R.id.lnlHome, "field 'lnlHome'", LinearLayout.class);
    target.imgTabHome = Utils.findRequiredViewAsType(source, R.id.imgTabHome, "field 'imgTabHome'", ImageView.class);
    target.tvTabHome = Utils.findRequiredViewAsType(source, R.id.tvTabHome, "field 'tvTabHome'", TextView.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tvBadge, "field 'tvBadge'", TextView.class);
    // Bound as a plain View with no type check, unlike the fields above.
    target.viewDim = Utils.findRequiredView(source, R.id.viewDim, "field 'viewDim'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding also drops its own reference to the activity.
    this.target = null;

    // Nulling the fields lets the views be released with the layout; code that reads these fields
    // after unbind will see null.
    target.pager = null;
    target.lnlCard = null;
    target.lnlGame = null;
    target.lnlSetting = null;
    target.tvTabCard = null;
    target.tvTabGame = null;
    target.adViewContainer = null;
    target.adViewContainerAdmob = null;
    target.imgTabCard = null;
    target.imgTabGame = null;
    target.imgTabSetting = null;
    target.tvTabSetting = null;
    target.tvTabListening = null;
    target.imgTabListening = null;
    target.lnlListening = null;
    target.lnlGrammar = null;
    target.imgTabGrammar = null;
    target.tvTabGrammar = null;
    target.lnlDiscuss = null;
    target.imgTabDiscuss = null;
    target.tvTabDiscuss = null;
    target.lnlHome = null;
    target.imgTabHome = null;
    target.tvTabHome = null;
    target.tvBadge = null;
    target.viewDim = null;
  }
}
