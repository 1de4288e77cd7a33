/*
 * Fills a row holder's title, root and status-icon fields from the inflated row view, and releases
 * them on unbind. The holder's views are only valid between these two calls.
 */
package storm.daily.english.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class AnwserTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AnwserTaskAdapter.ViewHolder target;

  @UiThread
  public AnwserTaskAdapter$ViewHolder_ViewBinding(AnwserTaskAdapter.ViewHolder target, View source
  ) {
    this.target = target;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The lookup has no type argument because the holder declares lnlRoot as a plain View; it is
    // only used for its background and click listener.
    target.lnlRoot = Utils.findRequiredView(source, R.id.lnlRoot, "field 'lnlRoot'");

    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    AnwserTaskAdapter.ViewHolder target = this.target;
    // Fails fast on a repeated unbind, since target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lnlRoot = null;
    target.imgStatus = null;
  }
}
