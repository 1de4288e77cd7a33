/*
 * Assigns the seven views of a server-vocabulary row, including its progress bar and user image,
 * to the fields of a VocabularyServerAdapter.ViewHolder by resource id, and nulls them on unbind.
 * Each lookup in the constructor fails if the id is missing or the view has another type, so the
 * row layout must contain all of them. unbind releases the holder reference first and refuses a
 * repeat call.
 */
package storm.daily.english.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class VocabularyServerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VocabularyServerAdapter.ViewHolder target;

  @UiThread
  public VocabularyServerAdapter$ViewHolder_ViewBinding(VocabularyServerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPronunciation = Utils.findRequiredViewAsType(source, R.id.tvPronunciation, "field 'tvPronunciation'", TextView.class);
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.imgImage, "field 'imgImage'", ImageView.class);
    target.lnlRoot = Utils.findRequiredViewAsType(source, R.id.lnlRoot, "field 'lnlRoot'", LinearLayout.class);
    target.btnClick = Utils.findRequiredViewAsType(source, R.id.btnClick, "field 'btnClick'", Button.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", ImageView.class);
    // progress must be a ProgressBar; the adapter toggles its visibility and uses its tag to track
    // which word the row currently shows.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VocabularyServerAdapter.ViewHolder target = this.target;
    // A second unbind sees the reference already cleared and throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPronunciation = null;
    target.imgImage = null;
    target.lnlRoot = null;
    target.btnClick = null;
    target.imgUser = null;
    target.progress = null;
  }
}
