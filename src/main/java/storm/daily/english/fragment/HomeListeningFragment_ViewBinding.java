/*
 * Connects the fragment's bound view fields to views looked up by id in a root view, and clears
 * them again on unbind.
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

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import storm.daily.english.R;

public class HomeListeningFragment_ViewBinding implements Unbinder {
  private HomeListeningFragment target;

  @UiThread
  public HomeListeningFragment_ViewBinding(HomeListeningFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.lnlCategory = Utils.findRequiredViewAsType(source, R.id.lnlCategory, "field 'lnlCategory'", LinearLayout.class);
    target.tvBeginnerConversation = Utils.findRequiredViewAsType(source, R.id.tvBeginnerConversation, "field 'tvBeginnerConversation'", TextView.class);
    target.tvBusinessConversation = Utils.findRequiredViewAsType(source, R.id.tvBusinessConversation, "field 'tvBusinessConversation'", TextView.class);
    target.tvCourseConversation = Utils.findRequiredViewAsType(source, R.id.tvCourseConversation, "field 'tvCourseConversation'", TextView.class);
    target.tvEverydayConversation = Utils.findRequiredViewAsType(source, R.id.tvEverydayConversation, "field 'tvEverydayConversation'", TextView.class);
    target.recyclerListening = Utils.findRequiredViewAsType(source, R.id.recyclerListening, "field 'recyclerListening'", FamiliarRecyclerView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListeningFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lnlCategory = null;
    target.tvBeginnerConversation = null;
    target.tvBusinessConversation = null;
    target.tvCourseConversation = null;
    target.tvEverydayConversation = null;
    target.recyclerListening = null;
    target.imgBack = null;
  }
}
