/*
 * Runs a multiple-choice quiz over the questions of one ItemListening, showing one question's
 * answers at a time in a RecyclerView. A single button drives the flow: once an answer is chosen,
 * one click checks it and bumps the correct or wrong counter, the next click shows the following
 * question, and after the last question a click resets everything for a retake. The fields index,
 * stateSubmit, correctCount, wrongCount and currentQuestion carry this state between clicks. The
 * best correct count for each listening id is kept in Pref.
 */
package storm.daily.english.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.adapter.QuizzAdapter;
import storm.daily.english.model.ItemListening;
import storm.daily.english.model.question.ItemAnswer;
import storm.daily.english.model.question.ItemQuestion;
import storm.daily.english.utils.AdsUtils;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.TrackerUtils;

public class QuizzesFragment extends Fragment {
    @BindView(R.id.recyclerQuestion)
    RecyclerView recyclerQuestion;
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.tvCorrect)
    TextView tvCorrect;
    @BindView(R.id.tvWrong)
    TextView tvWrong;
    @BindView(R.id.tvCurrent)
    TextView tvCurrent;
    @BindView(R.id.tvQuestion)
    TextView tvQuestion;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    ProgressDialog progressDialog;
    ItemListening itemListening;

    QuizzAdapter quizzAdapter;
    /**
     * Holds the current question's own answer objects, shared with the adapter, so setSelected on
     * an answer shows up in both.
     */
    List<ItemAnswer> listAnswer;
    /**
     * Set in onAttach when the host is an Activity, and passed to the adapter, layout manager, ad
     * helper and animations once the view exists.
     */
    Activity activity;
    /**
     * Set by bindData and read by the answer click and the check step.
     */
    ItemQuestion currentQuestion;

    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;
    @BindView(R.id.lnladViewContainer)
    LinearLayout lnladViewContainer;

    public QuizzesFragment() {

    }

    /**
     * The item goes both into the field and into the arguments bundle; onCreate reads it back from
     * the bundle, so it survives the system recreating the fragment.
     */
    public static QuizzesFragment newInstance(ItemListening itemListening) {
        QuizzesFragment fragment = new QuizzesFragment();
        fragment.itemListening = itemListening;
        Bundle args = new Bundle();
        args.putSerializable("ITEM_LISTENING", itemListening);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            itemListening = (ItemListening) getArguments().getSerializable("ITEM_LISTENING");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quizzes_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initData();
        initAd();
    }

    void initAd() {
        AdsUtils.addBanner(activity, 2, lnladViewContainer, "YOUR_BANNER_PLACEMENT_ID");
    }

    /**
     * After a check, index already points at the next question; it equals the list size once all
     * are checked, e.g. 3 for a three-question quiz.
     */
    int index = 0;

    private void initData() {
        listAnswer = new ArrayList<>();
        quizzAdapter = new QuizzAdapter(activity, listAnswer);
        recyclerQuestion.setLayoutManager(new LinearLayoutManager(activity));
        recyclerQuestion.setAdapter(quizzAdapter);
        try {
            // Any exception here, such as a missing itemListening, hides the header instead of
            // failing.
            if (itemListening.getQuestionTitle() == null) {
                tvHeader.setVisibility(View.GONE);
            } else tvHeader.setText(itemListening.getQuestionTitle());
        } catch (Exception e) {
            tvHeader.setVisibility(View.GONE);
        }
        try {
            // If the list is empty or absent, the exception is reported through TrackerUtils and
            // no question is shown, leaving currentQuestion null.
            ItemQuestion itemQuestion = itemListening.getListQuestion().get(index);
            if (itemQuestion != null) {
                bindData(itemQuestion);
            }
        } catch (Exception e) {
            TrackerUtils.sendEvent("QuizzesFragment", "itemListening.getListQuestion().get(index) null");
        }
        quizzAdapter.setOnItemClickListener(new QuizzAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemAnswer itemAnswer) {
                // Clears every answer first so only the tapped one stays selected, then enables
                // submit, since a check needs a choice.
                for (ItemAnswer answer : currentQuestion.getListAnswer()) {
                    answer.setSelected(false);
                }
                itemAnswer.setSelected(true);
                quizzAdapter.notifyDataSetChanged();
                tvSubmit.setEnabled(true);
                tvSubmit.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onMenuClick(int position, ItemAnswer itemAnswer) {
            }

            @Override
            public void onShareClick(int position, ItemAnswer itemAnswer) {
            }
        });
        tvSubmit.setEnabled(false);
        tvSubmit.setTextColor(getResources().getColor(R.color.disable_submit));
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All questions answered: this click is "Retake", so reset the quiz
                if (index == itemListening.getListQuestion().size()) {
                    for (ItemQuestion itemQuestion : itemListening.getListQuestion()) {
                        for (ItemAnswer itemAnswer : itemQuestion.getListAnswer()) {
                            itemAnswer.setSelected(false);
                        }
                        correctCount = 0;
                        wrongCount = 0;
                        index = 0;
                        bindData(itemListening.getListQuestion().get(index));
                    }
                    tvSubmit.setText("Check Answer");
                    tvCorrect.setText(":" + correctCount);
                    tvWrong.setText(":" + wrongCount);
                    stateSubmit = true;
                    tvSubmit.setEnabled(false);
                    tvSubmit.setTextColor(getResources().getColor(R.color.disable_submit));
                    return;
                }
                // Check step: an answer counts as correct only when it is selected and its result
                // is 1. The break stops at the first match, so one click adds at most one point to
                // either counter.
                if (stateSubmit) {
                    boolean haveCorrect = false;
                    for (ItemAnswer itemAnswer : currentQuestion.getListAnswer()) {
                        if (itemAnswer.isSelected() && itemAnswer.getResult() == 1) {
                            correctCount++;
                            tvCorrect.setText(":" + correctCount);
                            haveCorrect = true;
                            tvCorrect.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_in_quizz));
                            break;
                        }
                    }
                    if (!haveCorrect) {
                        wrongCount++;
                        tvWrong.setText(":" + wrongCount);
                        tvWrong.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_in_quizz));
                    }
                    // index moves on here, before the next question is shown, so the following
                    // click can bind it directly.
                    index++;
                    tvSubmit.setText("Next >>");
                } else {
                    // Next step: index already points at the following question, so bindData shows
                    // it and the button waits for a new choice.
                    bindData(itemListening.getListQuestion().get(index));
                    tvSubmit.setText("Check Answer");
                    tvSubmit.setEnabled(false);
                    tvSubmit.setTextColor(getResources().getColor(R.color.disable_submit));
                }
                stateSubmit = !stateSubmit;
                // Example with three questions: after the third check, index is 3, the button
                // reads Retake and stays enabled, and the next click takes the reset branch at the
                // top.
                if (index == itemListening.getListQuestion().size()) {
                    tvSubmit.setText("Retake");
                    tvSubmit.setEnabled(true);
                    // Keep only the best score for this listening
                    if (correctCount > Pref.getInt("PREF_QUIZ_CORRECT" + itemListening.getListeningId(), 0)) {
                        // A score is saved only when it is strictly above the stored count, which
                        // defaults to 0, so a run with no correct answers stores nothing. The
                        // wrong count from that same run is saved alongside.
                        Pref.putInt("PREF_QUIZ_CORRECT" + itemListening.getListeningId(), correctCount);
                        Pref.putInt("PREF_QUIZ_WRONG" + itemListening.getListeningId(), wrongCount);
                    }
                }
            }
        });


    }

    boolean stateSubmit = true;
    private int correctCount;
    private int wrongCount;

    /**
     * Replaces the adapter's contents with this question's answers. The counter shows index + 1,
     * so index must already match the question passed; e.g. index 1 of 3 shows 2/3.
     */
    private void bindData(ItemQuestion itemQuestion) {
        currentQuestion = itemQuestion;
        listAnswer.clear();
        listAnswer.addAll(itemQuestion.getListAnswer());
        tvQuestion.setText(itemQuestion.getQuestionName());
        quizzAdapter.notifyDataSetChanged();
        tvCurrent.setText((index + 1) + "/" + itemListening.getListQuestion().size());
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
