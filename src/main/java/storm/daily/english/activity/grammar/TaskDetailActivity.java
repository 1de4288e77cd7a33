/*
 * Runs a grammar quiz: it loads either one topic's questions or the favorite questions from
 * DatabaseHandlerGrammar, shuffles them, and shows one TaskDetailFragment per usable question in a
 * swipeable pager with a page counter and progress bar. The fragments call back through
 * ControlClickListener to move between pages, to ask for the current question and page count, and
 * to request scoring. The pages, the result list, the retake reset and the scoring all work on the
 * same listQuestion. Scoring shows a result panel. From there the user can open a per-question
 * result list whose rows jump back to pages, or retake, which clears the answers and returns to
 * page one.
 */
package storm.daily.english.activity.grammar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.Collections;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.database.DatabaseHandlerGrammar;
import storm.daily.english.adapter.ResultTaskAdapter;
import storm.daily.english.adapter.ViewPagerGameAdapter;
import storm.daily.english.fragment.TaskDetailFragment;
import storm.daily.english.model.ItemTopicGrammarTask;
import storm.daily.english.model.question.ItemAnswer;
import storm.daily.english.model.question.ItemQuestion;
import storm.daily.english.utils.AdsUtils;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.ICustomDialog;
import storm.daily.english.utils.InterstitialUtils1;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.TrackerUtils;
import storm.daily.english.view.CustomViewPager;

public class TaskDetailActivity extends BaseActivity implements TaskDetailFragment.ControlClickListener {
    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;
    @BindView(R.id.imgShowList)
    ImageView imgShowList;
    @BindView(R.id.tvRetake1)
    TextView tvRetake1;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvCurrent)
    TextView tvCurrent;
    @BindView(R.id.btnFavorite)
    LikeButton btnFavorite;
    @BindView(R.id.lnlResult)
    LinearLayout lnlResult;
    @BindView(R.id.arc_progress)
    ArcProgress arc_progress;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tvCheck)
    TextView tvCheck;
    @BindView(R.id.tvRetake)
    TextView tvRetake;
    @BindView(R.id.lnlListResult)
    LinearLayout lnlListResult;
    @BindView(R.id.recyclerResult)
    RecyclerView recyclerResult;
    @BindView(R.id.lnlNodata)
    LinearLayout lnlNodata;

    /**
     * Set only when a single topic is opened; it stays null in favorites mode, which also turns
     * off saving the rating in onCheckResult.
     */
    ItemTopicGrammarTask itemTopicGrammarTask;
    ViewPagerGameAdapter adapter;
    /**
     * Shuffled once in onCreate; its order is the page order, the result-list order and the order
     * getPageIndex walks, so it must not be reordered afterwards.
     */
    List<ItemQuestion> listQuestion;
    /**
     * Kept so the anonymous listeners can pass the activity where a context is needed.
     */
    Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        ButterKnife.bind(this);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // An int extra "favorite" equal to 1 selects favorites mode; any other value or a missing
        // extra falls through to reading the Serializable "item" topic.
        if (getIntent() != null && getIntent().getIntExtra("favorite", 0) == 1) {
            listQuestion = DatabaseHandlerGrammar.getListQuestionTaskFavorite(1);
            tvTitle.setText("FAVORITE");
        } else {
            itemTopicGrammarTask = (ItemTopicGrammarTask) getIntent().getSerializableExtra("item");
            tvTitle.setText(itemTopicGrammarTask.getName());
            listQuestion = DatabaseHandlerGrammar.getListQuestionTask(itemTopicGrammarTask.getId());
        }

        // An empty list only reveals the no-data panel; setup continues with zero pages.
        if (listQuestion.size() == 0) {
            lnlNodata.setVisibility(View.VISIBLE);
        }


        Collections.shuffle(listQuestion);

        adapter = new ViewPagerGameAdapter(getSupportFragmentManager());
        // Counts created pages rather than list entries, so each fragment receives its own page
        // position even when earlier questions were skipped.
        int i = 0;
        for (ItemQuestion itemQuestion : listQuestion) {
            // Questions that are null or have no answer list get no page, so the page count can be
            // lower than listQuestion.size().
            if (itemQuestion != null && itemQuestion.getListAnswer() != null) {
                TaskDetailFragment taskDetailFragment = TaskDetailFragment.newInstance(itemQuestion, i);
                taskDetailFragment.setOnItemClickListener(this);
                adapter.addFragment(taskDetailFragment, "");
                i++;
            }
        }
        viewPager.setAdapter(adapter);
        // Asks the pager to retain as many pages on each side as there are questions, so every
        // page stays loaded instead of being recreated when the user swipes far away.
        viewPager.setOffscreenPageLimit(listQuestion.size());
        adapter.notifyDataSetChanged();

        viewPager.setPagingEnabled(true);

        // The bar's maximum and the text below both use the page count.
        progressBar.setMax(adapter.getCount());
        // One-based: the first page counts as step 1, e.g. 1 of 8.
        progressBar.setProgress(1);
        tvCurrent.setText("1/" + adapter.getCount());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any swipe movement hides the result list panel.
                lnlListResult.setVisibility(View.GONE);
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // position is zero-based; e.g. the third of 8 pages gives position 2 and shows
                    // "3/8".
                    tvCurrent.setText(position + 1 + "/" + adapter.getCount());
                    progressBar.setProgress(position + 1);

                    // Reads the favorite flag from the new page's fragment so the like button
                    // matches that question.
                    TaskDetailFragment taskDetailFragment = (TaskDetailFragment) adapter.getItem(position);
                    if (taskDetailFragment.itemQuestion != null && taskDetailFragment.itemQuestion.getFavorite() == 1) {
                        btnFavorite.setLiked(true);
                    } else {
                        btnFavorite.setLiked(false);
                    }
                } catch (Exception ex) {
                    // Failures here are logged and the page change itself still goes through.
                    TrackerUtils.logException(ex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The first page gets no onPageSelected, so its like state is set here.
        btnFavorite.setLiked(adapter.getCount() > 0 && ((ItemQuestion) adapter.getItem(0).getArguments().getSerializable(TaskDetailFragment.ARG_PARAM1)).getFavorite() == 1);
        btnFavorite.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                try {
                    // Acts on whichever page is showing when the button is pressed, setting the
                    // flag to 1 and saving it through DatabaseHandlerGrammar.
                    TaskDetailFragment taskDetailFragment = (TaskDetailFragment) adapter.getItem(viewPager.getCurrentItem());
                    if (taskDetailFragment.itemQuestion != null) {
                        taskDetailFragment.itemQuestion.setFavorite(1);
                        DatabaseHandlerGrammar.updateGrammarTaskFavorite(taskDetailFragment.itemQuestion);
                    }
                } catch (Exception ex) {
                    TrackerUtils.logException(ex);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                try {
                    TaskDetailFragment taskDetailFragment = (TaskDetailFragment) adapter.getItem(viewPager.getCurrentItem());
                    if (taskDetailFragment.itemQuestion != null) {
                        // Same path as liked, with the flag set back to 0.
                        taskDetailFragment.itemQuestion.setFavorite(0);
                        DatabaseHandlerGrammar.updateGrammarTaskFavorite(taskDetailFragment.itemQuestion);
                    }
                } catch (Exception ex) {
                    TrackerUtils.logException(ex);
                }
            }
        });

        // The score arc is scaled by all loaded questions, including any without a page, while the
        // progress bar above uses the page count.
        arc_progress.setMax(listQuestion.size());
        arc_progress.setSuffixText("/" + listQuestion.size());

        tvRetake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reset runs only from onClickOther of the confirmation dialog; the cancel
                // path changes nothing.
                DialogUtils.dialogComfirm(activity, false, "Retake", "Do you want to retake the test?", "Retake", "Cancel", new ICustomDialog() {
                    @Override
                    public void onClickOther() {

                        // When this returns true, the reset runs from onCompleteShow after the ad;
                        // when it returns false, the copy below runs it immediately.
                        boolean isShowed = InterstitialUtils1.getInstance(activity).showIfNeedNextScreen(1, new InterstitialUtils1.AdsListener() {
                            @Override
                            public void onCompleteShow(int id) {
                                super.onCompleteShow(id);
                                // Clears the correct flag of every question and the answered and
                                // selected flags of every answer; questions without an answer list
                                // only lose the correct flag.
                                for (ItemQuestion itemQuestion : listQuestion) {
                                    itemQuestion.setCorrect(false);
                                    if (itemQuestion.getListAnswer() == null) continue;
                                    for (ItemAnswer itemAnswer : itemQuestion.getListAnswer()) {
                                        itemAnswer.setAnswered(false);
                                        itemAnswer.setSelected(false);
                                    }
                                }
                                lnlResult.setVisibility(View.GONE);
                                // Returns to the first page, then refreshes the adapter and each
                                // page fragment after the flags were cleared.
                                viewPager.setCurrentItem(0);
                                adapter.notifyDataSetChanged();
                                for (Fragment fragment : adapter.getArrFragments()) {
                                    if (fragment instanceof TaskDetailFragment) {
                                        ((TaskDetailFragment) fragment).notifyDataSetChanged();
                                    }
                                }
                                // Hides the list toggle and brings back the favorite button that
                                // scoring hid.
                                imgShowList.setVisibility(View.GONE);
                                btnFavorite.setVisibility(View.VISIBLE);
                            }
                        });
                        // No ad was shown, so the same reset runs here straight away.
                        if (isShowed == false) {
                            for (ItemQuestion itemQuestion : listQuestion) {
                                itemQuestion.setCorrect(false);
                                if (itemQuestion.getListAnswer() == null) continue;
                                for (ItemAnswer itemAnswer : itemQuestion.getListAnswer()) {
                                    itemAnswer.setAnswered(false);
                                    itemAnswer.setSelected(false);
                                }
                            }
                            lnlResult.setVisibility(View.GONE);
                            viewPager.setCurrentItem(0);
                            adapter.notifyDataSetChanged();
                            for (Fragment fragment : adapter.getArrFragments()) {
                                if (fragment instanceof TaskDetailFragment) {
                                    ((TaskDetailFragment) fragment).notifyDataSetChanged();
                                }
                            }
                            imgShowList.setVisibility(View.GONE);
                            btnFavorite.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onClickCancel() {
                        super.onClickCancel();
                    }
                });

            }
        });

        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the result list in place of the result panel and shows the toggle icon for
                // reopening it later.
                lnlListResult.setVisibility(View.VISIBLE);
                lnlResult.setVisibility(View.GONE);
                imgShowList.setVisibility(View.VISIBLE);
                // A new adapter over listQuestion is built on each press, so the rows show the
                // flags as they are at that moment.
                ResultTaskAdapter resultTaskAdapter = new ResultTaskAdapter(activity, listQuestion);
                recyclerResult.setLayoutManager(new LinearLayoutManager(activity));
                recyclerResult.setAdapter(resultTaskAdapter);

                resultTaskAdapter.setOnItemClickListener(new ResultTaskAdapter.OnItemClickListener() {
                    @Override
                    public void onMenuClick(int position, ItemQuestion voc) {

                    }

                    @Override
                    public void onItemClick(int position, ItemQuestion itemAnswer) {
                        // The row position is mapped to the page that shows that question.
                        viewPager.setCurrentItem(getPageIndex(position), true);
                    }

                    @Override
                    public void onShareClick(int position, ItemQuestion itemAnswer) {

                    }
                });
            }
        });

        imgShowList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the result list between shown and hidden.
                if (lnlListResult.getVisibility() == View.GONE) {
                    lnlListResult.setVisibility(View.VISIBLE);
                } else {
                    lnlListResult.setVisibility(View.GONE);
                }
            }
        });

        // Picks banner variant 1 or 2 from the parity of the current time in milliseconds,
        // splitting roughly evenly between the two.
        if (System.currentTimeMillis() % 2 == 0) {
            AdsUtils.addBanner(activity, 1, adViewContainer);
        } else {
            AdsUtils.addBanner(activity, 2, adViewContainer);
        }

        tvRetake1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to tvRetake so both buttons go through the same confirmation and
                // reset.
                tvRetake.performClick();
            }
        });
    }

    @Override
    public void onNext(ItemQuestion itemQuestion, int pos) {
        // pos comes from the calling fragment; the pager itself stops at the last page, so a call
        // made there leaves the page unchanged.
        if (pos < adapter.getCount()) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    @Override
    public void onPrevious(ItemQuestion itemQuestion, int pos) {
        // Page 0 has no page before it, so nothing happens there.
        if (pos != 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
    }

    @Override
    public void onCheckResult() {
        lnlResult.setVisibility(View.VISIBLE);
        btnFavorite.setVisibility(View.GONE);
        tvCurrent.setText("Result");

        // The score counts the questions marked correct across the whole list, including any that
        // had no page.
        int correct = 0;
        for (ItemQuestion question : listQuestion) {
            if (question.isCorrect())
                correct++;
        }
        arc_progress.setProgress(correct);
        ratingBar.setIsIndicator(true);
        // Maps the score onto five stars; e.g. 6 correct of 8 gives 30/8 = 3.75 stars.
        ratingBar.setRating(((float) (correct * 5)) / listQuestion.size());
        if (itemTopicGrammarTask != null) {
            // The same five-star value is stored under a key ending in the topic id, so each topic
            // keeps only its latest score.
            Pref.putFloat("PREF_RATEING_GRAMMAR_TASK_" + itemTopicGrammarTask.getId(), ((float) (correct * 5)) / listQuestion.size());
        }
    }

    @Override
    public int getMaxCount() {
        // The page count, which can be smaller than listQuestion.size() when questions were
        // skipped.
        return adapter.getCount();
    }

    @Override
    public ItemQuestion getCurrentQuestiom() {
        // Returns the question held by the fragment on the current page.
        return ((TaskDetailFragment) adapter.getItem(viewPager.getCurrentItem())).itemQuestion;
    }

    /**
     * Turns an index into listQuestion into the index of the page showing that question by
     * counting the earlier entries that got a page; e.g. with entry 1 lacking answers, index 3
     * maps to page 2.
     */
    private int getPageIndex(int listIndex) {
        int page = 0;
        // The second bound keeps an index past the end from reading outside the list; such an
        // index returns the total page count.
        for (int j = 0; j < listIndex && j < listQuestion.size(); j++) {
            ItemQuestion q = listQuestion.get(j);
            if (q != null && q.getListAnswer() != null) {
                page++;
            }
        }
        return page;
    }
}
