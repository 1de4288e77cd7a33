/*
 * Connects DetailActivity's annotated fields to views looked up by id in a source view, and clears
 * them again on unbind. The one-argument constructor uses the activity's window decor view as that
 * source. Each lookup is required: the quoted description names the field in the error raised when
 * the id is missing or the view has another type. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package storm.daily.english.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.LikeButton;
import com.yuyakaido.android.cardstackview.CardStackView;

import storm.daily.english.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    target.cardStackView = Utils.findRequiredViewAsType(source, R.id.activity_main_card_stack_view, "field 'cardStackView'", CardStackView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.imgNext, "field 'imgNext'", ImageView.class);
    target.imgPrevious = Utils.findRequiredViewAsType(source, R.id.imgPrevious, "field 'imgPrevious'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.imgInfo = Utils.findRequiredViewAsType(source, R.id.imgInfo, "field 'imgInfo'", ImageView.class);
    // positionView is typed as a plain View, so no type check is made for it.
    target.positionView = Utils.findRequiredView(source, R.id.position_view, "field 'positionView'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.btnFavorite = Utils.findRequiredViewAsType(source, R.id.btnFavorite, "field 'btnFavorite'", LikeButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind fail at the check above.
    this.target = null;

    target.cardStackView = null;
    target.imgNext = null;
    target.imgPrevious = null;
    target.tvTitle = null;
    target.imgBack = null;
    target.imgInfo = null;
    target.positionView = null;
    target.progressBar = null;
    target.btnFavorite = null;
  }
}
