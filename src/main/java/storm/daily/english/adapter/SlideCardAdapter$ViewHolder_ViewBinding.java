/*
 * Connects a slide-card view holder to the views of its row layout. The constructor looks up each
 * required view in the source view and stores it in the matching holder field, and unbind later
 * drops those references. The binding keeps the holder it filled so that unbind can clear it
 * exactly once.
 */
package storm.daily.english.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class SlideCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SlideCardAdapter.ViewHolder target;

  @UiThread
  public SlideCardAdapter$ViewHolder_ViewBinding(SlideCardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
    target.tvPronounce = Utils.findRequiredViewAsType(source, R.id.tvPronounce, "field 'tvPronounce'", TextView.class);
    target.lnlVideo = Utils.findRequiredViewAsType(source, R.id.lnlVideo, "field 'lnlVideo'", LinearLayout.class);
    target.lnlPhoto = Utils.findRequiredViewAsType(source, R.id.lnlPhoto, "field 'lnlPhoto'", LinearLayout.class);
    target.lnlSound = Utils.findRequiredViewAsType(source, R.id.lnlSound, "field 'lnlSound'", LinearLayout.class);
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.imgImage, "field 'imgImage'", ImageView.class);
    // The ad slot is kept as a plain View, so unlike the other fields no type check is made on it.
    target.viewAds = Utils.findRequiredView(source, R.id.native_ad_unit, "field 'viewAds'");
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btnSkip, "field 'btnSkip'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before the holder's fields are cleared.
    // A repeated call then fails at the check instead of clearing twice.
    SlideCardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardName = null;
    target.tvPronounce = null;
    target.lnlVideo = null;
    target.lnlPhoto = null;
    target.lnlSound = null;
    target.imgImage = null;
    target.viewAds = null;
    target.btnSkip = null;
  }
}
