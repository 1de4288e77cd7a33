/*
 * Shows one quiz question with its answers in a list, records the first answer the user taps, then
 * reveals the explanation and the navigation controls. The question and its position come from the
 * bundle written by newInstance and read in onCreate. onViewCreated binds the views and calls
 * initData, which builds the adapter and wires every click handler. Moving between questions, the
 * question count and the final result step are handed to the ControlClickListener host, set
 * through setOnItemClickListener.
 */
package storm.daily.english.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.question.ItemAnswer;
import storm.daily.english.model.question.ItemQuestion;
import storm.daily.english.utils.TrackerUtils;

public class TaskDetailFragment extends Fragment {

    /**
     * Context for the layout manager and the adapter; set in onAttach only when the context is an
     * Activity.
     */
    Activity activity;
    public static String ARG_PARAM1 = "ARG_PARAM1";
    public static String ARG_PARAM2 = "ARG_PARAM2";
    /**
     * Zero-based position of this question, read from ARG_PARAM2. It is compared with 0 and with
     * getMaxCount() - 1 to decide which navigation controls appear.
     */
    public int index;

    ControlClickListener onItemClickListener;

    AnwserTaskAdapter adapter;
    /**
     * The answers the adapter displays; onItemClick flags every entry in it as answered.
     */
    List<ItemAnswer> list;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvQuestion)
    TextView tvQuestion;

    @BindView(R.id.tvNext)
    ImageView imgNext;
    @BindView(R.id.tvPrevious)
    ImageView imgPrevious;

    public ItemQuestion itemQuestion;
    @BindView(R.id.recyclerQuestion)
    RecyclerView recyclerQuestion;
    @BindView(R.id.tvCheckResult)
    TextView tvCheckResult;

    public TaskDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TaskDetailFragment.
     */
    public static TaskDetailFragment newInstance(ItemQuestion itemQuestion, int index) {
        TaskDetailFragment fragment = new TaskDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, itemQuestion);
        args.putInt(ARG_PARAM2, index);
        fragment.setArguments(args);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            itemQuestion = (ItemQuestion) getArguments().getSerializable(ARG_PARAM1);
            index = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_task_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initData();
    }

    private void initData() {
        // Prefers the answers of the question from the arguments; otherwise it asks the host for
        // its current question, which requires onItemClickListener to be set. Any exception leaves
        // an empty list, is logged through TrackerUtils, and performs a click on imgNext.
        try {
            if (itemQuestion != null && itemQuestion.getListAnswer() != null) {
                list = itemQuestion.getListAnswer();
            } else {
                list = onItemClickListener.getCurrentQuestiom().getListAnswer();
            }
        }catch (Exception ex){
            if (list != null) {
                list.clear();
            } else {
                list = new ArrayList<>();
            }
            TrackerUtils.logException(ex);
            imgNext.performClick();
        }
        recyclerQuestion.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AnwserTaskAdapter(activity, list);
        recyclerQuestion.setAdapter(adapter);


        // These reads always use itemQuestion from the arguments, even when the answers came from
        // the host.
        tvInfo.setText(itemQuestion.getExplanation());
        tvQuestion.setText(itemQuestion.getQuestionName());
        adapter.setOnItemClickListener(new AnwserTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemAnswer itemAnswer) {
                // Only the first tap counts: choosing an answer flags every entry as answered, so
                // later taps fail this check.
                if (!itemAnswer.isAnswered()) {
                    // getResult() is compared with the 1-based row, so a result of 2 matches a tap
                    // on position 1. A wrong choice leaves the question's correct flag unchanged.
                    if (itemAnswer.getResult() == position + 1) {
                        itemQuestion.setCorrect(true);
                    }
                    itemAnswer.setSelected(true);
                    for (ItemAnswer answer : list) {
                        answer.setAnswered(true);
                    }
                    adapter.notifyDataSetChanged();
                    imgNext.setVisibility(View.VISIBLE);
                    imgPrevious.setVisibility(View.VISIBLE);
                    tvInfo.setVisibility(View.VISIBLE);
                    // The first question (index 0) hides the previous button. The last one, where
                    // index == getMaxCount() - 1 (9 when the host reports 10), swaps the next
                    // button for the check-result button.
                    if (index == 0) {
                        imgPrevious.setVisibility(View.GONE);
                    }
                    if (onItemClickListener != null && index == onItemClickListener.getMaxCount() - 1) {
                        imgNext.setVisibility(View.GONE);
                        tvCheckResult.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onMenuClick(int position, ItemAnswer response) {

            }

            @Override
            public void onShareClick(int position, ItemAnswer response) {
            }
        });
        // Each button passes this question and its index to the host, and does nothing while no
        // listener is set.
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onNext(itemQuestion, index);
                }
            }
        });
        imgPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onPrevious(itemQuestion, index);
                }
            }
        });
        tvCheckResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onCheckResult();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Host used for navigation and for the fallback question in initData, so it needs to be set
     * before the view is created.
     */
    public void setOnItemClickListener(ControlClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    /**
     * Does nothing until initData has built the adapter. After that, it redraws the answers and
     * hides the explanation and both navigation buttons, leaving tvCheckResult as it is.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            tvInfo.setVisibility(View.GONE);
            imgNext.setVisibility(View.GONE);
            imgPrevious.setVisibility(View.GONE);
        }

    }

    /**
     * Implemented by the host that owns the question sequence. It supplies the current question
     * and the total count, and receives next, previous and check-result requests together with
     * this fragment's question and index.
     */
    public interface ControlClickListener {
        void onNext(ItemQuestion itemQuestion, int index);

        ItemQuestion getCurrentQuestiom();

        void onPrevious(ItemQuestion itemQuestion, int index);

        int getMaxCount();

        void onCheckResult();
    }
}
