/*
 * Runs a multiple-choice quiz over one posting's questions, one question at a time, and keeps a
 * running count of right and wrong answers. initData builds the answer list and its adapter, binds
 * the first question and sets up two listeners. Tapping an answer makes it the only selected one
 * and enables the button. The button alternates between checking the current answer and moving to
 * the next question. index, stateSubmit, currentQuestion and the two counters are the state these
 * listeners share; after the last question the button offers a retake that resets all of it.
 */
package storm.daily.english.activity.server.listening;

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
import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.server.ItemAnswerServer;
import storm.daily.english.model.server.ItemQuestionServer;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.ICustomDialog;
import storm.daily.english.utils.InterstitialUtils1;
import storm.daily.english.utils.TrackerUtils;

public class QuestionFragment extends Fragment {

    /**
     * Set in onAttach, which runs before onViewCreated, so initData and the listeners can use it
     * as their context.
     */
    Activity activity;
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
    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;
    @BindView(R.id.recyclerQuestion)
    RecyclerView recyclerQuestion;
    @BindView(R.id.lnladViewContainer)
    LinearLayout lnladViewContainer;
    /**
     * The question now on screen; the answer listener clears selections among its answers, and the
     * check scans them.
     */
    ItemQuestionServer currentQuestion;
    private int correctCount;
    private int wrongCount;
    /**
     * The list the adapter displays. bindData empties and refills it rather than replacing it, so
     * the adapter keeps the same list object.
     */
    List<ItemAnswerServer> listAnswer;
    /**
     * Position of the question to show, from 0 up to the number of questions. It reaches that
     * count only after the last check, which is what switches the button to Retake.
     */
    int index = 0;
    /**
     * true means the next press checks the chosen answer; false means it moves to the question at
     * index.
     */
    boolean stateSubmit = true;
    ItemPosting itemPosting;
    QuestionAdapter questionAdapter;
    ProgressDialog progressDialog;

    public static QuestionFragment newInstance(ItemPosting itemPosting) {
        QuestionFragment fragment = new QuestionFragment();
        // The posting also travels in the arguments, so a recreated fragment still has it.
        fragment.itemPosting = itemPosting;
        Bundle args = new Bundle();
        args.putSerializable("ITEM_POSTING", itemPosting);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // This replaces the field set in newInstance, and it is what brings the posting back
            // when the system recreates the fragment without newInstance.
            itemPosting = (ItemPosting) getArguments().getSerializable("ITEM_POSTING");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quizzes_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initData, which uses them straight away.
        ButterKnife.bind(this, view);
        initData();
        initAd();
    }

    void initAd() {
    }

    private void initData() {
        listAnswer = new ArrayList<>();
        questionAdapter = new QuestionAdapter(activity, listAnswer);
        recyclerQuestion.setLayoutManager(new LinearLayoutManager(activity));
        recyclerQuestion.setAdapter(questionAdapter);
        tvHeader.setVisibility(View.GONE);
        // A null posting, null list or empty list throws here. The error is only sent to the
        // tracker, so no question is bound and currentQuestion stays null.
        try {
            ItemQuestionServer itemQuestion = itemPosting.getListQuestion().get(index);
            if (itemQuestion != null) {
                bindData(itemQuestion);
            }
        } catch (Exception e) {
            TrackerUtils.sendEvent("QuizzesFragment", "itemListening.getListQuestion().get(index) null");

        }
        questionAdapter.setOnItemClickListener(new QuestionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemAnswerServer itemAnswer) {
                // Clearing every answer of the current question first keeps at most one answer
                // selected, so the check finds a single choice.
                for (ItemAnswerServer answer : currentQuestion.getListAnswer()) {
                    answer.setSelected(false);
                }
                itemAnswer.setSelected(true);
                questionAdapter.notifyDataSetChanged();
                // After each new question the button stays disabled until an answer is picked, so
                // a check never runs with nothing chosen.
                tvSubmit.setEnabled(true);
                tvSubmit.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onMenuClick(int position, ItemAnswerServer itemAnswer) {

            }

            @Override
            public void onShareClick(int position, ItemAnswerServer itemAnswer) {

            }
        });
        tvSubmit.setEnabled(false);
        tvSubmit.setTextColor(getResources().getColor(R.color.disable_submit));
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index equals the question count only after the last answer was checked, so this
                // press comes from the Retake label.
                if (index == itemPosting.getListQuestion().size()) {
                    DialogUtils.dialogComfirm(activity, false, "Retake", "Do you want to retake the test?", "Retake",
                            "Cancel", new ICustomDialog() {

                                @Override
                                public void onClickOther() {
                                    // showIfNeedNextScreen reports whether an interstitial ad was
                                    // shown. If it was, the reset waits for onCompleteShow; if
                                    // not, the reset below runs at once. Either way the quiz
                                    // restarts.
                                    boolean isShowed = InterstitialUtils1.getInstance(activity).showIfNeedNextScreen(1, new InterstitialUtils1.AdsListener() {
                                        @Override
                                        public void onCompleteShow(int type) {
                                            super.onCompleteShow(type);

                                            // Clears the selection on every answer of every
                                            // question, sets both counts and index to zero, then
                                            // shows question 0 again.
                                            for (ItemQuestionServer itemQuestion : itemPosting.getListQuestion()) {
                                                for (ItemAnswerServer itemAnswer : itemQuestion.getListAnswer()) {
                                                    itemAnswer.setSelected(false);
                                                }
                                                correctCount = 0;
                                                wrongCount = 0;
                                                index = 0;
                                                bindData(itemPosting.getListQuestion().get(index));
                                            }
                                            tvSubmit.setText("Check Answer");
                                            tvCorrect.setText(":" + correctCount);
                                            tvWrong.setText(":" + wrongCount);
                                            // Returns to check mode with the button disabled, the
                                            // same state as a fresh start.
                                            stateSubmit = true;
                                            tvSubmit.setEnabled(false);
                                            tvSubmit.setTextColor(getResources().getColor(R.color.disable_submit));

                                        }
                                    });
                                    if (!isShowed) {

                                        for (ItemQuestionServer itemQuestion : itemPosting.getListQuestion()) {
                                            for (ItemAnswerServer itemAnswer : itemQuestion.getListAnswer()) {
                                                itemAnswer.setSelected(false);
                                            }
                                            correctCount = 0;
                                            wrongCount = 0;
                                            index = 0;
                                            bindData(itemPosting.getListQuestion().get(index));
                                        }
                                        tvSubmit.setText("Check Answer");
                                        tvCorrect.setText(":" + correctCount);
                                        tvWrong.setText(":" + wrongCount);
                                        stateSubmit = true;
                                        tvSubmit.setEnabled(false);
                                        tvSubmit.setTextColor(getResources().getColor(R.color.disable_submit));
                                    }
                                }

                                @Override
                                public void onClickCancel() {
                                    super.onClickCancel();
                                }
                            });
                } else {

                    if (stateSubmit) {
                        boolean isCorrect = false;
                        // An answer counts as right only when it is selected and its correct value
                        // is 1. break ends the scan, so one check adds at most one point.
                        for (ItemAnswerServer item : currentQuestion.getListAnswer()) {
                            if (item.isSelected() && item.getCorrect() == 1) {
                                correctCount++;
                                tvCorrect.setText(":" + correctCount);
                                isCorrect = true;
                                tvCorrect.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_in_quizz));
                                break;
                            }
                        }
                        // Having no selected correct answer, including having nothing selected at
                        // all, counts as wrong.
                        if (!isCorrect) {
                            wrongCount++;
                            tvWrong.setText(":" + wrongCount);
                            tvWrong.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_in_quizz));
                        }
                        // index moves forward during the check, so on the next press bindData
                        // shows the following question. Example with 3 questions: checking
                        // question 1 sets index to 1, and the next press shows "2/3".
                        index++;
                        tvSubmit.setText("Next >>");


                    } else {
                        bindData(itemPosting.getListQuestion().get(index));
                        tvSubmit.setText("Check Answer");
                        tvSubmit.setEnabled(false);
                        tvSubmit.setTextColor(getResources().getColor(R.color.disable_submit));
                    }
                    // Flipping the flag here makes the presses alternate: check, next, check,
                    // next.
                    stateSubmit = !stateSubmit;


                    // Example with 3 questions: checking the third sets index to 3, so the label
                    // reads Retake instead of Next and the button stays enabled. The next press
                    // takes the index == size branch first.
                    if (index == itemPosting.getListQuestion().size()) {
                        tvSubmit.setText("Retake");
                        tvSubmit.setEnabled(true);
                    }
                }
            }
        });
    }

    private void bindData(ItemQuestionServer itemQuestion) {
        currentQuestion = itemQuestion;
        // Refilling the same list before notifyDataSetChanged lets the adapter redraw the new
        // answers.
        listAnswer.clear();
        listAnswer.addAll(itemQuestion.getListAnswer());
        tvQuestion.setText(itemQuestion.getQuestion());
        questionAdapter.notifyDataSetChanged();
        // Example: index 0 with 5 questions shows "1/5".
        tvCurrent.setText((index + 1) + "/" + itemPosting.getListQuestion().size());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; any other context leaves activity null.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
