/*
 * Inflates fragment_ads and binds adViewContainer with ButterKnife, keeping the Unbinder so
 * onDestroyView can drop the view reference. newInstance keeps the ItemPosting in a plain field
 * rather than in the arguments.
 */
package storm.daily.english.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import storm.daily.english.R;
import storm.daily.english.model.ItemPosting;

/**
 * The suggestion pager's ad page for a posting that carries a native ad. The ad stand-ins of this
 * build never fill one, so adViewContainer stays empty.
 */
public class AdsFragment extends Fragment {
    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;

    ItemPosting itemPosting;
    private Unbinder unbinder;

    /**
     * The posting lives only in the field, so a fragment the system re-creates starts with it
     * null.
     */
    public static AdsFragment newInstance(ItemPosting itemPosting) {
        AdsFragment fragment = new AdsFragment();
        fragment.itemPosting = itemPosting;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ads, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards the case where no binding was made, since unbinder is set only in onCreateView.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
