/*
 * Connects TranslateActivity's view fields to the views in its layout, and clears them again on
 * request. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor looks up each id under the given root and assigns it to the matching
 * field, passing the quoted field name for the library's error message when a view is missing.
 * unbind releases the target and nulls every field.
 */
package storm.daily.english.activity.translate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class TranslateActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private TranslateActivity target;

  @UiThread
  public TranslateActivity_ViewBinding(TranslateActivity target) {
    // The decor view is the root, so every bound id must exist somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TranslateActivity_ViewBinding(TranslateActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edtInput, "field 'edtInput'", EditText.class);
    // lnlPaste and lnlLanguage are declared as plain View, so they are found without a type cast;
    // the other fields are looked up with their declared types.
    target.lnlPaste = Utils.findRequiredView(source, R.id.lnlPaste, "field 'lnlPaste'");
    target.tvPaste = Utils.findRequiredViewAsType(source, R.id.tvPaste, "field 'tvPaste'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
    target.lnlLanguage = Utils.findRequiredView(source, R.id.lnlLanguage, "field 'lnlLanguage'");
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.progressLoading, "field 'progressLoading'", ProgressBar.class);
    target.recyclerTranslate = Utils.findRequiredViewAsType(source, R.id.recyclerTranslate, "field 'recyclerTranslate'", RecyclerView.class);
    target.tvInput = Utils.findRequiredViewAsType(source, R.id.tvInput, "field 'tvInput'", TextView.class);
    target.tvOutput = Utils.findRequiredViewAsType(source, R.id.tvOutput, "field 'tvOutput'", TextView.class);
    target.imgSwap = Utils.findRequiredViewAsType(source, R.id.imgSwap, "field 'imgSwap'", ImageView.class);
    target.wvTranslated = Utils.findRequiredViewAsType(source, R.id.wvTranslated, "field 'wvTranslated'", WebView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ProgressBar.class);
    target.tvTranslateResult = Utils.findRequiredViewAsType(source, R.id.tvTranslateResult, "field 'tvTranslateResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranslateActivity target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // holds the activity.
    this.target = null;

    // After this every view field of the activity is null; onResume checks tvInput before updating
    // the labels.
    target.imgBack = null;
    target.edtInput = null;
    target.lnlPaste = null;
    target.tvPaste = null;
    target.imgClose = null;
    target.imgSearch = null;
    target.lnlLanguage = null;
    target.progressLoading = null;
    target.recyclerTranslate = null;
    target.tvInput = null;
    target.tvOutput = null;
    target.imgSwap = null;
    target.wvTranslated = null;
    target.adViewContainer = null;
    target.nestScroll = null;
    target.loadMore = null;
    target.tvTranslateResult = null;
  }
}
