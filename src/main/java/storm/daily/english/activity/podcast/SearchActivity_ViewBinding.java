/*
 * Connects SearchActivity's view fields to the views with matching ids in its layout, and sets
 * them back to null in unbind(). The one-argument constructor searches under the window's decor
 * view, so it must run after setContentView. Each lookup fails with an error naming the field when
 * the id is missing or the view has the wrong type.
 */
package storm.daily.english.activity.podcast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recyclerSearch, "field 'recyclerSearch'", RecyclerView.class);
    target.recyclerKeyWord = Utils.findRequiredViewAsType(source, R.id.recyclerKeyWord, "field 'recyclerKeyWord'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.imgBack = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack'");
    target.imgClose = Utils.findRequiredView(source, R.id.imgClose, "field 'imgClose'");
    target.tvHeader = Utils.findRequiredView(source, R.id.tvHeader, "field 'tvHeader'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // unbind() works once. target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.recyclerSearch = null;
    target.recyclerKeyWord = null;
    target.emptyView = null;
    target.imgBack = null;
    target.imgClose = null;
    target.tvHeader = null;
  }
}
