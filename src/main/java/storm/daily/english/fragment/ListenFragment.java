/*
 * Presents a menu of listening levels and opens a list screen for whichever level is tapped.
 * onCreateView inflates the layout, and onViewCreated binds the views through ButterKnife before
 * calling initData, which sets the title and makes the fragment the click listener of each level
 * label. onClick turns the tapped view's id into two string extras and starts
 * ListListeningActivity, using the Activity captured in onAttach as the Intent's context.
 * onDestroyView releases the bindings made in onViewCreated.
 */
package storm.daily.english.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import storm.daily.english.R;
import storm.daily.english.activity.listening.ListListeningActivity;

public class ListenFragment extends Fragment implements View.OnClickListener {
  /**
   * Set in onAttach only when the attached context is an Activity; onClick builds every Intent
   * with it.
   */
  Activity activity;
  /**
   * Created in onViewCreated and used in onDestroyView to null the bound view fields.
   */
  private Unbinder unbinder;
  @BindView(R.id.imgBack)
  ImageView imgBack;
  @BindView(R.id.tvAdvanced1)
  TextView tvAdvanced1;
  @BindView(R.id.tvAdvanced2)
  TextView tvAdvanced2;
  @BindView(R.id.tvAdvanced3)
  TextView tvAdvanced3;
  @BindView(R.id.tvAdvanced4)
  TextView tvAdvanced4;
  @BindView(R.id.tvBeginner1)
  TextView tvBeginner1;
  @BindView(R.id.tvBeginner2)
  TextView tvBeginner2;
  @BindView(R.id.tvBeginner3)
  TextView tvBeginner3;
  @BindView(R.id.tvBeginner4)
  TextView tvBeginner4;
  @BindView(R.id.tvDaily)
  TextView tvDaily;
  @BindView(R.id.tvDifficult)
  TextView tvDifficult;
  @BindView(R.id.tvEasy)
  TextView tvEasy;
  @BindView(R.id.tvIntermediate1)
  TextView tvIntermediate1;
  @BindView(R.id.tvIntermediate2)
  TextView tvIntermediate2;
  @BindView(R.id.tvIntermediate3)
  TextView tvIntermediate3;
  @BindView(R.id.tvMedium)
  TextView tvMedium;
  @BindView(R.id.tvTitle)
  TextView tvTitle;

  /**
   * The arguments Bundle is empty, so an instance carries no configuration; every value it sends
   * comes from onClick.
   */
  public static ListenFragment newInstance() {
    ListenFragment fragment = new ListenFragment();
    Bundle args = new Bundle();

    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to container
    // itself.
    return inflater.inflate(R.layout.fragment_listen, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before initData, which dereferences the bound views.
    unbinder = ButterKnife.bind(this, view);
    initData();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Relies on unbinder having been set in onViewCreated; afterwards the bound fields are null
    // until the view is created and bound again.
    unbinder.unbind();
  }

  private void initData() {
    // INVISIBLE hides the back icon but keeps its space in the layout, unlike GONE.
    imgBack.setVisibility(View.INVISIBLE);
    tvTitle.setText("LISTENING");
    // Fifteen labels share this fragment as their listener, and each one matches a case in
    // onClick; tvTitle and imgBack get no listener.
    tvBeginner1.setOnClickListener(this);
    tvBeginner2.setOnClickListener(this);
    tvBeginner3.setOnClickListener(this);
    tvBeginner4.setOnClickListener(this);
    tvIntermediate1.setOnClickListener(this);
    tvIntermediate2.setOnClickListener(this);
    tvIntermediate3.setOnClickListener(this);
    tvAdvanced1.setOnClickListener(this);
    tvAdvanced2.setOnClickListener(this);
    tvAdvanced3.setOnClickListener(this);
    tvAdvanced4.setOnClickListener(this);
    tvEasy.setOnClickListener(this);
    tvDaily.setOnClickListener(this);
    tvMedium.setOnClickListener(this);
    tvDifficult.setOnClickListener(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof Activity)
      activity = (Activity) context;
  }

  @Override
  public void onClick(View view) {
    Intent intent;
    switch (view.getId()) {
      // For these four named levels, title and type carry the same string; for example, tapping
      // tvEasy sends "Easy" for both.
      case R.id.tvEasy:
        intent = new Intent(activity, ListListeningActivity.class);
        intent.putExtra("title", "Easy");
        intent.putExtra("type", "Easy");
        startActivity(intent);
        break;
      case R.id.tvDaily:
        intent = new Intent(activity, ListListeningActivity.class);
        intent.putExtra("title", "Daily");
        intent.putExtra("type", "Daily");
        startActivity(intent);
        break;
      case R.id.tvMedium:
        intent = new Intent(activity, ListListeningActivity.class);
        intent.putExtra("title", "Medium");
        intent.putExtra("type", "Medium");
        startActivity(intent);
        break;
      case R.id.tvDifficult:
        intent = new Intent(activity, ListListeningActivity.class);
        intent.putExtra("title", "Difficult");
        intent.putExtra("type", "Difficult");
        startActivity(intent);
        break;

      // For the numbered levels the extras differ: tvBeginner1 sends title "Begin 1" but type
      // "Lession". Type strings are not derived from the titles, so each one must be edited on its
      // own.
      case R.id.tvBeginner1:
        intent = new Intent(activity, ListListeningActivity.class);
        intent.putExtra("title", "Begin 1");
        intent.putExtra("type", "Lession");
        startActivity(intent);
        break;
      case R.id.tvBeginner2:
        intent = new Intent(activity, ListListeningActivity.class);
        intent.putExtra("title", "Begin 2");
        intent.putExtra("type", "A1");
        startActivity(intent);
        break;

      case R.id.tvBeginner3:
        intent = new Intent(activity, ListListeningActivity.class);
        intent.putExtra("title", "Begin 3");
        intent.putExtra("type", "Begin");
        startActivity(intent);
        break;

      case R.id.tvBeginner4:
        intent = new Intent(activity, ListListeningActivity.class);
        intent.putExtra("title", "Begin 4");
        intent.putExtra("type", "A2");
        startActivity(intent);
        break;

      case R.id.tvIntermediate1:
        intent = new Intent(activity, ListListeningActivity.class);
        intent.putExtra("title", "Intermediate 1");
        intent.putExtra("type", "Intermedia1");
        startActivity(intent);
        break;
      case R.id.tvIntermediate2:
        intent = new Intent(activity, ListListeningActivity.class);
        intent.putExtra("title", "Intermediate 2");
        intent.putExtra("type", "medium_new");
        startActivity(intent);
        break;
      case R.id.tvIntermediate3:
        intent = new Intent(activity, ListListeningActivity.class);
        intent.putExtra("title", "Intermediate 3");
        intent.putExtra("type", "B4");
        startActivity(intent);
        break;
      case R.id.tvAdvanced1:
        intent = new Intent(activity, ListListeningActivity.class);
        intent.putExtra("title", "Advanced 1");
        intent.putExtra("type", "Intermedia_uper");
        startActivity(intent);
        break;
      case R.id.tvAdvanced2:
        intent = new Intent(activity, ListListeningActivity.class);
        intent.putExtra("title", "Advanced 2");
        intent.putExtra("type", "Intermedia_hight");
        startActivity(intent);
        break;
      case R.id.tvAdvanced3:
        intent = new Intent(activity, ListListeningActivity.class);
        intent.putExtra("title", "Advanced 3");
        intent.putExtra("type", "Advance_mot");
        startActivity(intent);
        break;
      case R.id.tvAdvanced4:
        intent = new Intent(activity, ListListeningActivity.class);
        intent.putExtra("title", "Advanced 4");
        intent.putExtra("type", "Advance_ba");
        startActivity(intent);
        break;
    }
  }
}
