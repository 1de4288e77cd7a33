/*
 * Binds a PodcastDetailActivity's view fields to views found by id and routes clicks on four of
 * them to the activity's onClick, in the style of Butter Knife generated bindings. The constructor
 * looks up every view under a root view, assigns the activity's fields and installs debounced
 * listeners. It keeps each clicked view so unbind can later remove its listener. unbind nulls the
 * activity's fields, detaches the listeners, and may run only once per binding.
 */
package storm.daily.english.activity.podcast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;

import storm.daily.english.R;

public class PodcastDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so a null value marks a binding that has
   * already been released.
   */
  private PodcastDetailActivity target;

  /**
   * The four View fields keep the clickable views so unbind can clear their listeners, which reach
   * the activity through the anonymous classes.
   */
  private View imgBackView;

  private View tvSubscribeView;

  private View imgSortView;

  private View imgMenuView;

  @UiThread
  public PodcastDetailActivity_ViewBinding(PodcastDetailActivity target) {
    // Uses the window's decor view as the root, so lookups span the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PodcastDetailActivity_ViewBinding(final PodcastDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView call throws IllegalStateException, with the quoted description in the
    // message, when the id is absent from the layout; castView and findRequiredViewAsType likewise
    // fail if the view is not of the requested type.
    target.recyclerPosting = Utils.findRequiredViewAsType(source, R.id.recyclerPosting, "field 'recyclerPosting'", FamiliarRecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RecyclerViewHeader.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", TextView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // re-enables them, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCreatedBy = Utils.findRequiredViewAsType(source, R.id.tvCreatedBy, "field 'tvCreatedBy'", TextView.class);
    target.imgLessons = Utils.findRequiredViewAsType(source, R.id.imgLessons, "field 'imgLessons'", ImageView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
    target.imgShadowsTop = Utils.findRequiredView(source, R.id.imgShadowsTop, "field 'imgShadowsTop'");
    view = Utils.findRequiredView(source, R.id.tvSubscribe, "field 'tvSubscribe' and method 'onClick'");
    target.tvSubscribe = Utils.castView(view, R.id.tvSubscribe, "field 'tvSubscribe'", TextView.class);
    tvSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSort, "field 'imgSort' and method 'onClick'");
    target.imgSort = Utils.castView(view, R.id.imgSort, "field 'imgSort'", ImageView.class);
    imgSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPostingCount = Utils.findRequiredViewAsType(source, R.id.tvPostingCount, "field 'tvPostingCount'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // imgMenu has no field on the activity, so only its listener is bound and unbind has no
    // activity field to clear for it.
    view = Utils.findRequiredView(source, R.id.imgMenu, "method 'onClick'");
    imgMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastDetailActivity target = this.target;
    // A second unbind call throws here instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerPosting = null;
    target.header = null;
    target.emptyView = null;
    target.tvFullName = null;
    target.imgProfile = null;
    target.tvDescription = null;
    target.imgBack = null;
    target.tvCreatedBy = null;
    target.imgLessons = null;
    target.adViewContainer = null;
    target.imgShadowsTop = null;
    target.tvSubscribe = null;
    target.imgSort = null;
    target.tvPostingCount = null;
    target.swipeRefresh = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // classes.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvSubscribeView.setOnClickListener(null);
    tvSubscribeView = null;
    imgSortView.setOnClickListener(null);
    imgSortView = null;
    imgMenuView.setOnClickListener(null);
    imgMenuView = null;
  }
}
