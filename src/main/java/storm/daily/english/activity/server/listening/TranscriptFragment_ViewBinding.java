/*
 * Binds a TranscriptFragment's web view and ad container from its inflated view when constructed,
 * and clears both fields in unbind. The constructor must run before the fragment reads either
 * field, and unbind may run only once, since a second call finds the target already null and
 * throws.
 */
package storm.daily.english.activity.server.listening;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class TranscriptFragment_ViewBinding implements Unbinder {
  private TranscriptFragment target;

  @UiThread
  public TranscriptFragment_ViewBinding(TranscriptFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view found is not of the
    // given type, naming the field in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranscriptFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.adViewContainer = null;
  }
}
