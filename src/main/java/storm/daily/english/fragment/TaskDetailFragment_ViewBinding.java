/*
 * Binds the question list, question text, previous and next images, check-result text and info
 * text of a TaskDetailFragment to views found in the given root view. The constructor writes the
 * views straight into the fragment's fields, and unbind() sets them back to null. A second
 * unbind() call throws.
 */
package storm.daily.english.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class TaskDetailFragment_ViewBinding implements Unbinder {
    private TaskDetailFragment target;

    @UiThread
    public TaskDetailFragment_ViewBinding(TaskDetailFragment target, View source) {
        this.target = target;

        target.recyclerQuestion = Utils.findRequiredViewAsType(source, R.id.recyclerQuestion, "field 'recyclerQuestion'", RecyclerView.class);
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
        // imgPrevious and imgNext are looked up under the ids tvPrevious and tvNext, then cast to
        // ImageView.
        target.imgPrevious = Utils.findRequiredViewAsType(source, R.id.tvPrevious, "field 'imgPrevious'", ImageView.class);
        target.imgNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'imgNext'", ImageView.class);
        target.tvCheckResult = Utils.findRequiredViewAsType(source, R.id.tvCheckResult, "field 'tvCheckResult'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskDetailFragment target = this.target;
        // target doubles as the bound flag, so unbinding twice throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the fragment even if a later line fails.
        this.target = null;

        target.recyclerQuestion = null;
        target.tvQuestion = null;
        target.imgPrevious = null;
        target.imgNext = null;
        target.tvCheckResult = null;
        target.tvInfo = null;
    }
}
