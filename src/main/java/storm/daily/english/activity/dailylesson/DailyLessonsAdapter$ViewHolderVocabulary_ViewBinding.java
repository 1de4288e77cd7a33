/*
 * Connects the vocabulary row holder's title, see-all label and nested horizontal list to views in
 * its row, and clears them on unbind. The parent binding is set up first and torn down last.
 */
package storm.daily.english.activity.dailylesson;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import storm.daily.english.R;

public class DailyLessonsAdapter$ViewHolderVocabulary_ViewBinding extends BaseViewHolder_ViewBinding {
  private DailyLessonsAdapter.ViewHolderVocabulary target;

  @UiThread
  public DailyLessonsAdapter$ViewHolderVocabulary_ViewBinding(DailyLessonsAdapter.ViewHolderVocabulary target,
      View source) {
    super(target, source);
    this.target = target;

    // Each required lookup throws if the row lacks the id or the view has another class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tvSeeAll, "field 'tvSeeAll'", TextView.class);
    target.recyclerVocabulary = Utils.findRequiredViewAsType(source, R.id.recyclerVocabulary, "field 'recyclerVocabulary'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DailyLessonsAdapter.ViewHolderVocabulary target = this.target;
    // Null target means already unbound, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSeeAll = null;
    target.recyclerVocabulary = null;

    super.unbind();
  }
}
