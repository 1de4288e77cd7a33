/*
 * Binds the seven @BindView fields of the listening category fragment (title, category panel, four
 * category options and the recycler) to views found under the fragment's root, and clears them on
 * unbind. Each lookup is required and typed, so a missing id or wrong view class fails here,
 * inside onViewCreated. Header views such as fmPhrase are not bound here; the fragment looks them
 * up itself.
 */
package storm.daily.english.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import storm.daily.english.R;

public class CategoryListeningFragment_ViewBinding implements Unbinder {
  private CategoryListeningFragment target;

  @UiThread
  public CategoryListeningFragment_ViewBinding(CategoryListeningFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.lnlCategory = Utils.findRequiredViewAsType(source, R.id.lnlCategory, "field 'lnlCategory'", LinearLayout.class);
    target.tvBeginnerConversation = Utils.findRequiredViewAsType(source, R.id.tvBeginnerConversation, "field 'tvBeginnerConversation'", TextView.class);
    target.tvBusinessConversation = Utils.findRequiredViewAsType(source, R.id.tvBusinessConversation, "field 'tvBusinessConversation'", TextView.class);
    target.tvCourseConversation = Utils.findRequiredViewAsType(source, R.id.tvCourseConversation, "field 'tvCourseConversation'", TextView.class);
    target.tvEverydayConversation = Utils.findRequiredViewAsType(source, R.id.tvEverydayConversation, "field 'tvEverydayConversation'", TextView.class);
    // The recycler must be a FamiliarRecyclerView, since the fragment calls addHeaderView on it.
    target.recyclerListening = Utils.findRequiredViewAsType(source, R.id.recyclerListening, "field 'recyclerListening'", FamiliarRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListeningFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lnlCategory = null;
    target.tvBeginnerConversation = null;
    target.tvBusinessConversation = null;
    target.tvCourseConversation = null;
    target.tvEverydayConversation = null;
    // After this, any late callback in the fragment that touches these fields, such as the
    // category task's onPostExecute, would find them null.
    target.recyclerListening = null;
  }
}
