/*
 * Binds the grammar fragment's title, back image, level buttons, favorite button, ad container,
 * no-data panel and note text to views found in the given root view. The constructor writes each
 * view into the fragment, and unbind() clears all eight fields and releases the fragment.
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

import storm.daily.english.R;

public class TopicGrammarDocFragment_ViewBinding implements Unbinder {
    private TopicGrammarDocFragment target;

    @UiThread
    public TopicGrammarDocFragment_ViewBinding(TopicGrammarDocFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is absent or the view has another
        // type, so layout mismatches surface immediately.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
        target.tvBeginner = Utils.findRequiredViewAsType(source, R.id.tvBeginner, "field 'tvBeginner'", TextView.class);
        target.tvAdvanced = Utils.findRequiredViewAsType(source, R.id.tvAdvanced, "field 'tvAdvanced'", TextView.class);
        target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
        target.tvFavorite = Utils.findRequiredViewAsType(source, R.id.tvFavorite, "field 'tvFavorite'", TextView.class);
        target.lnlNodata = Utils.findRequiredViewAsType(source, R.id.lnlNodata, "field 'lnlNodata'", LinearLayout.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicGrammarDocFragment target = this.target;
        // target is null only after a previous unbind(), so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.imgBack = null;
        target.tvBeginner = null;
        target.tvAdvanced = null;
        target.adViewContainer = null;
        target.tvFavorite = null;
        target.lnlNodata = null;
        target.tvNote = null;
    }
}
