/*
 * Fills the contribution screen's view fields by resource id from a root view and nulls them all
 * again on unbind. Most text inputs (title, photo, video, sound, content, link, example, note,
 * hashtag) come with a clear label and a paste label. Alongside them are three spinners, a
 * duration input, submit and preview buttons, a recycler list, a back image and a "more" label.
 * Every lookup is required, so the layout must contain all of these ids with matching view classes
 * or construction throws. The constructor runs before the activity uses these fields, and unbind
 * can succeed once.
 */
package storm.daily.english.activity.contribution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class ContributionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the screen whose fields are filled. Null after unbind, which is how a repeated unbind is
   * detected.
   */
  private ContributionActivity target;

  @UiThread
  public ContributionActivity_ViewBinding(ContributionActivity target) {
    // Searches the whole window from its decor view. The activity's content view must therefore
    // already be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContributionActivity_ViewBinding(ContributionActivity target, View source) {
    // The target is stored first so that unbind can later reach the same activity.
    this.target = target;

    // Each call finds the view under source, checks it against the given class and assigns it. A
    // missing id or a wrong type throws, and the quoted field name appears in the message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    // Three spinners are bound here and one more further down; each must be a Spinner in the
    // layout.
    target.spinnerCategory = Utils.findRequiredViewAsType(source, R.id.spinnerCategory, "field 'spinnerCategory'", Spinner.class);
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinnerType, "field 'spinnerType'", Spinner.class);
    // From here on, inputs are bound in triples: the EditText, then its clear label, then its
    // paste label. The same pattern repeats for photo, video, sound, content, link, example, note
    // and hashtag.
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'edtTitle'", EditText.class);
    target.tvClearTitle = Utils.findRequiredViewAsType(source, R.id.tvClearTitle, "field 'tvClearTitle'", TextView.class);
    target.tvPasteTitle = Utils.findRequiredViewAsType(source, R.id.tvPasteTitle, "field 'tvPasteTitle'", TextView.class);
    target.edtPhoto = Utils.findRequiredViewAsType(source, R.id.edtPhoto, "field 'edtPhoto'", EditText.class);
    target.tvClearPhoto = Utils.findRequiredViewAsType(source, R.id.tvClearPhoto, "field 'tvClearPhoto'", TextView.class);
    target.tvPastePhoto = Utils.findRequiredViewAsType(source, R.id.tvPastePhoto, "field 'tvPastePhoto'", TextView.class);
    target.edtVideo = Utils.findRequiredViewAsType(source, R.id.edtVideo, "field 'edtVideo'", EditText.class);
    target.tvClearVideo = Utils.findRequiredViewAsType(source, R.id.tvClearVideo, "field 'tvClearVideo'", TextView.class);
    target.tvPasteVideo = Utils.findRequiredViewAsType(source, R.id.tvPasteVideo, "field 'tvPasteVideo'", TextView.class);
    target.edtSound = Utils.findRequiredViewAsType(source, R.id.edtSound, "field 'edtSound'", EditText.class);
    target.tvClearSound = Utils.findRequiredViewAsType(source, R.id.tvClearSound, "field 'tvClearSound'", TextView.class);
    target.tvPasteSound = Utils.findRequiredViewAsType(source, R.id.tvPasteSound, "field 'tvPasteSound'", TextView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
    target.tvClearContent = Utils.findRequiredViewAsType(source, R.id.tvClearContent, "field 'tvClearContent'", TextView.class);
    target.tvPasteContent = Utils.findRequiredViewAsType(source, R.id.tvPasteContent, "field 'tvPasteContent'", TextView.class);
    target.edtLink = Utils.findRequiredViewAsType(source, R.id.edtLink, "field 'edtLink'", EditText.class);
    target.tvClearLink = Utils.findRequiredViewAsType(source, R.id.tvClearLink, "field 'tvClearLink'", TextView.class);
    target.tvPasteLink = Utils.findRequiredViewAsType(source, R.id.tvPasteLink, "field 'tvPasteLink'", TextView.class);
    // Bound alone as a TextView, with no matching input.
    target.tvActionMore = Utils.findRequiredViewAsType(source, R.id.tvActionMore, "field 'tvActionMore'", TextView.class);
    target.edtExample = Utils.findRequiredViewAsType(source, R.id.edtExample, "field 'edtExample'", EditText.class);
    target.tvClearExample = Utils.findRequiredViewAsType(source, R.id.tvClearExample, "field 'tvClearExample'", TextView.class);
    target.tvPasteExample = Utils.findRequiredViewAsType(source, R.id.tvPasteExample, "field 'tvPasteExample'", TextView.class);
    target.edtNote = Utils.findRequiredViewAsType(source, R.id.edtNote, "field 'edtNote'", EditText.class);
    target.tvClearNote = Utils.findRequiredViewAsType(source, R.id.tvClearNote, "field 'tvClearNote'", TextView.class);
    target.tvPasteNote = Utils.findRequiredViewAsType(source, R.id.tvPasteNote, "field 'tvPasteNote'", TextView.class);
    // The duration input has no clear or paste label, unlike the text inputs around it.
    target.edtDuration = Utils.findRequiredViewAsType(source, R.id.edtDuration, "field 'edtDuration'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    // The list is bound as a RecyclerView; setting its layout manager and adapter is left to the
    // activity.
    target.recyclerData = Utils.findRequiredViewAsType(source, R.id.recyclerData, "field 'recyclerData'", RecyclerView.class);
    target.btnPreview = Utils.findRequiredViewAsType(source, R.id.btnPreview, "field 'btnPreview'", Button.class);
    target.spinnerUser = Utils.findRequiredViewAsType(source, R.id.spinnerUser, "field 'spinnerUser'", Spinner.class);
    target.edtHashtag = Utils.findRequiredViewAsType(source, R.id.edtHashtag, "field 'edtHashtag'", EditText.class);
    target.tvClearHashtag = Utils.findRequiredViewAsType(source, R.id.tvClearHashtag, "field 'tvClearHashtag'", TextView.class);
    target.tvPasteHashtag = Utils.findRequiredViewAsType(source, R.id.tvPasteHashtag, "field 'tvPasteHashtag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local so it can be cleared on the instance before the fields are
    // reset.
    ContributionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line a second unbind call throws IllegalStateException instead of touching the
    // activity again.
    this.target = null;

    // Nulls the same fields the constructor assigned, in the same order, so the activity holds no
    // references to its views after unbind.
    target.imgBack = null;
    target.spinnerCategory = null;
    target.spinnerType = null;
    target.edtTitle = null;
    target.tvClearTitle = null;
    target.tvPasteTitle = null;
    target.edtPhoto = null;
    target.tvClearPhoto = null;
    target.tvPastePhoto = null;
    target.edtVideo = null;
    target.tvClearVideo = null;
    target.tvPasteVideo = null;
    target.edtSound = null;
    target.tvClearSound = null;
    target.tvPasteSound = null;
    target.edtContent = null;
    target.tvClearContent = null;
    target.tvPasteContent = null;
    target.edtLink = null;
    target.tvClearLink = null;
    target.tvPasteLink = null;
    target.tvActionMore = null;
    target.edtExample = null;
    target.tvClearExample = null;
    target.tvPasteExample = null;
    target.edtNote = null;
    target.tvClearNote = null;
    target.tvPasteNote = null;
    target.edtDuration = null;
    target.btnSubmit = null;
    target.recyclerData = null;
    target.btnPreview = null;
    target.spinnerUser = null;
    target.edtHashtag = null;
    target.tvClearHashtag = null;
    target.tvPasteHashtag = null;
  }
}
