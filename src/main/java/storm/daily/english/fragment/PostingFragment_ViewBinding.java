/*
 * Binds the views of a PostingFragment layout onto the fragment's fields and later clears them.
 * The constructor looks up each view by id in the given root and stores it on the target. unbind
 * nulls the same fields so the fragment stops holding the view tree, and it may run only once per
 * binding.
 */
package storm.daily.english.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import storm.daily.english.R;

public class PostingFragment_ViewBinding implements Unbinder {
  private PostingFragment target;

  @UiThread
  public PostingFragment_ViewBinding(PostingFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tvExplain, "field 'tvExplain'", TextView.class);
    target.tvExample = Utils.findRequiredViewAsType(source, R.id.tvExample, "field 'tvExample'", TextView.class);
    target.lnlExample = Utils.findRequiredViewAsType(source, R.id.lnlExample, "field 'lnlExample'", LinearLayout.class);
    target.imgSound = Utils.findRequiredViewAsType(source, R.id.imgSound, "field 'imgSound'", ImageView.class);
    target.imgSoundSlow = Utils.findRequiredViewAsType(source, R.id.imgSoundSlow, "field 'imgSoundSlow'", ImageView.class);
    target.lnlSound = Utils.findRequiredViewAsType(source, R.id.lnlSound, "field 'lnlSound'", LinearLayout.class);
    target.loadingSound = Utils.findRequiredViewAsType(source, R.id.loadingSound, "field 'loadingSound'", AVLoadingIndicatorView.class);
    // imgCardImage is bound as a plain View, with no cast to a specific widget type.
    target.imgCardImage = Utils.findRequiredView(source, R.id.imgCardImage, "field 'imgCardImage'");
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.imgImage, "field 'imgImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostingFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvExplain = null;
    target.tvExample = null;
    target.lnlExample = null;
    target.imgSound = null;
    target.imgSoundSlow = null;
    target.lnlSound = null;
    target.loadingSound = null;
    target.imgCardImage = null;
    target.imgImage = null;
  }
}
