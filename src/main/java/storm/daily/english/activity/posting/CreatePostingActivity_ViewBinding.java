/*
 * Finds each view of the post-creation screen by resource id under a root view and stores it in
 * the matching field of the activity. unbind later sets those fields back to null. The
 * one-argument constructor uses the window's decor view as the root, so it must run after the
 * activity's layout has been set. unbind works once; a second call throws because target is
 * already null.
 */
package storm.daily.english.activity.posting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flipboard.bottomsheet.BottomSheetLayout;

import storm.daily.english.R;
import storm.daily.english.view.hashtag.views.HashTagEditText;

public class CreatePostingActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind. A null value marks the bindings as already cleared.
   */
  private CreatePostingActivity target;

  @UiThread
  public CreatePostingActivity_ViewBinding(CreatePostingActivity target) {
    // Searches the whole window decor view, so every id below must exist in the layout already set
    // on the activity, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatePostingActivity_ViewBinding(CreatePostingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The quoted field name is used in that error message.
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", HashTagEditText.class);
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'edtTitle'", HashTagEditText.class);
    target.tvLengthContent = Utils.findRequiredViewAsType(source, R.id.tvLengthContent, "field 'tvLengthContent'", TextView.class);
    target.tvLengthTitle = Utils.findRequiredViewAsType(source, R.id.tvLengthTitle, "field 'tvLengthTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tvTitleBar, "field 'tvTitleBar'", TextView.class);
    target.spinnerCategory = Utils.findRequiredViewAsType(source, R.id.spinnerCategory, "field 'spinnerCategory'", Spinner.class);
    target.tvUploadImage = Utils.findRequiredViewAsType(source, R.id.tvUploadImage, "field 'tvUploadImage'", TextView.class);
    // The layout id bottomsheet differs from the field name bottomSheetLayout, and the error text
    // names the field.
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottomsheet, "field 'bottomSheetLayout'", BottomSheetLayout.class);
    target.fmPhoto = Utils.findRequiredViewAsType(source, R.id.fmPhoto, "field 'fmPhoto'", FrameLayout.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", ImageView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatePostingActivity target = this.target;
    // Catches a double unbind: the second call finds target null and throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the activity after this call.
    this.target = null;

    // Nulling every view field drops the activity's references to the views it was bound to.
    target.tvSubmit = null;
    target.edtContent = null;
    target.edtTitle = null;
    target.tvLengthContent = null;
    target.tvLengthTitle = null;
    target.imgBack = null;
    target.tvTitleBar = null;
    target.spinnerCategory = null;
    target.tvUploadImage = null;
    target.bottomSheetLayout = null;
    target.fmPhoto = null;
    target.imgPhoto = null;
    target.imgClose = null;
  }
}
