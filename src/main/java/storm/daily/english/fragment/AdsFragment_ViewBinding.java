/*
 * Binds the fragment's ad container field to the LinearLayout with id adViewContainer found under
 * the given root view. The lookup fails if that view is missing or is not a LinearLayout, and
 * unbind clears the field again.
 */
package storm.daily.english.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class AdsFragment_ViewBinding implements Unbinder {
  private AdsFragment target;

  @UiThread
  public AdsFragment_ViewBinding(AdsFragment target, View source) {
    this.target = target;

    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdsFragment target = this.target;
    // Nulling target first makes unbind one-shot: a second call finds null and throws instead of
    // silently clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adViewContainer = null;
  }
}
