/*
 * Runs one quiz round over the cards of the sub-topic passed in the intent under "ITEM_GROUP".
 * Each card gets four question pages (write, word, sound and description fragments), and the pages
 * are mixed into a single pager with paging turned off through setPagingEnabled(false). The pager
 * moves on through nextPage, which the fragments reach through their GameInterface callbacks. A
 * correct answer raises the matching card's counters, saves them through DatabaseHandler and posts
 * the updated card on EventBus. Passing the last page closes the activity and opens ResultActivity
 * with the round's totals. The favourite button follows the card shown on the selected page.
 */
package storm.daily.english.activity.game;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.result.ResultActivity;
import storm.daily.english.adapter.ViewPagerGameAdapter;
import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemSubTopic;
import storm.daily.english.model.MessageEvent;
import storm.daily.english.model.MessageTypeEvent;
import storm.daily.english.utils.AudioUtils;
import storm.daily.english.view.CustomViewPager;

public class GameActivity extends BaseActivity implements GameInterface {

    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.btnFavorite)
    LikeButton btnFavorite;


    /**
     * Replaced by the intent extra when there is one; otherwise this default instance is what
     * initData iterates.
     */
    ItemSubTopic itemSubTopic = new ItemSubTopic();

    ViewPagerGameAdapter adapter;

    /**
     * Number of onCorrect calls this round; the result screen gets the page count minus this as
     * the wrong count.
     */
    int correcCount;

    /**
     * Card of the selected page that the like button writes to; it stays null until a page-change
     * event sets it, and while it is null liking or unliking does nothing.
     */
    ItemCard currentCard = null;

    /**
     * Kept so the anonymous listeners and runnables have a Context to pass on.
     */
    Activity activity = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (getIntent() != null) {
            if (getIntent().hasExtra("ITEM_GROUP")) {
                itemSubTopic = (ItemSubTopic) getIntent().getSerializableExtra("ITEM_GROUP");
            }
        }
        adapter = new ViewPagerGameAdapter(getSupportFragmentManager());
        // Answer pool shared by every fragment: clones taken before the counts are reset, so these
        // copies keep the values as received.
        List<ItemCard> listCardTMP = new ArrayList<>();
        for (ItemCard item : itemSubTopic.getItemCardList()) {
            listCardTMP.add(ItemCard.clone(item));
            // Each round counts its own right answers (Play again hands back the last round's cards).
            item.setCorrectCount(0);
        }
        // Four game pages per card, shuffled below
        for (int i = 0; i < itemSubTopic.getItemCardList().size(); i++) {
            ItemCard itemCard = itemSubTopic.getItemCardList().get(i);
            // The write, sound and description pages get a clone of the card, but the word page
            // below gets the live object from itemSubTopic, so changes it makes reach the list
            // that onCorrect walks.
            WriteImageFragment writeImageFragment = WriteImageFragment.newInstance(ItemCard.clone(itemCard), listCardTMP);
            writeImageFragment.setGameInterface(this);
            adapter.addFragment(writeImageFragment, "");

            WordImageFragment wordImageFragment = WordImageFragment.newInstance(itemCard, listCardTMP);
            wordImageFragment.setGameInterface(this);
            adapter.addFragment(wordImageFragment, "");

            SoundImageFragment soundImageFragment = SoundImageFragment.newInstance(ItemCard.clone(itemCard), listCardTMP);
            soundImageFragment.setGameInterface(this);
            adapter.addFragment(soundImageFragment, "");

            DescriptionImageFragment descriptionImageFragment = DescriptionImageFragment.newInstance(ItemCard.clone(itemCard), listCardTMP);
            descriptionImageFragment.setGameInterface(this);
            adapter.addFragment(descriptionImageFragment, "");
        }


        // The adapter's own list is shuffled in place before the pager is attached, so page
        // positions are fixed from here on; 3 cards give 12 pages in random order of card and
        // type.
        Collections.shuffle(adapter.getArrFragments());

        viewPager.setAdapter(adapter);
        // Keeps up to five pages on each side of the current one alive instead of letting them be
        // destroyed.
        viewPager.setOffscreenPageLimit(5);
        adapter.notifyDataSetChanged();
        viewPager.setPagingEnabled(false);

        // The maximum is the page count; nextPage then sets progress to the new zero-based index,
        // so with 20 pages it reads 1, 1, 2 … 19.
        progressBar.setMax(adapter.getCount());
        progressBar.setProgress(1);

        tvTitle.setText(itemSubTopic.getName());

        // Both handlers write the flag onto currentCard, which is the selected fragment's own card
        // object, and persist it; other pages of the same card hold other clones with their own
        // flag.
        btnFavorite.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if (currentCard != null) {
                    currentCard.setFavorite(true);
                    DatabaseHandler.setFavorite(currentCard);
                    btnFavorite.setLiked(true);
                }

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (currentCard != null) {
                    currentCard.setFavorite(false);
                    DatabaseHandler.setFavorite(currentCard);
                    btnFavorite.setLiked(false);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Takes the correct card from whichever of the four fragment types the page is. Advert
            // cards (non-null getItemAdvertisment) are skipped, so the button and currentCard keep
            // the previous card's state.
            @Override
            public void onPageSelected(int position) {
                ItemCard itemCard = null;
                if (adapter.getItem(position) instanceof WriteImageFragment) {
                    itemCard = ((WriteImageFragment) adapter.getItem(position)).itemCardCorrect;
                } else if (adapter.getItem(position) instanceof WordImageFragment) {
                    itemCard = ((WordImageFragment) adapter.getItem(position)).itemCardCorrect;
                } else if (adapter.getItem(position) instanceof SoundImageFragment) {
                    itemCard = ((SoundImageFragment) adapter.getItem(position)).itemCardCorrect;
                } else if (adapter.getItem(position) instanceof DescriptionImageFragment) {
                    itemCard = ((DescriptionImageFragment) adapter.getItem(position)).itemCardCorrect;
                }
                if (itemCard != null && itemCard.getItemAdvertisment() == null) {
                    btnFavorite.setLiked(itemCard.isFavorite());
                    currentCard = itemCard;
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Advances first, then matches by card id, because fragments report clones, not the live cards
     * in itemSubTopic. For each match it raises the round count, persists it and lifts the stored
     * best when passed. For example, a card stored at 2 and answered right three times this round
     * becomes 3 on the third answer. It then broadcasts the card.
     */
    @Override
    public void onCorrect(ItemCard itemCard) {
        correcCount++;
        nextPage();
        for (ItemCard card : itemSubTopic.getItemCardList()
                ) {
            if (card.getCardId() == itemCard.getCardId()) {
                card.setCorrectCount(card.getCorrectCount() + 1);
                DatabaseHandler.updateCorrectCount(card);
                if (card.getCorrectCountInDB() < card.getCorrectCount()) {
                    card.setCorrectCountInDB(card.getCorrectCount());
                }
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setType(MessageTypeEvent.ITEMCARD.getValues());
                messageEvent.setItemCard(card);
                EventBus.getDefault().post(messageEvent);
            }
        }


    }

    /**
     * Leaves the current page in place; nothing is counted or advanced.
     */
    @Override
    public void onWrong(ItemCard itemCard) {

    }

    /**
     * Skips and wrong-then-next advance without touching correcCount, so those pages end up in
     * INCORRECT_COUNT.
     */
    @Override
    public void onSkip(ItemCard itemCard) {
        nextPage();
    }

    @Override
    public void onWrongAndNext(ItemCard itemCard) {
        nextPage();
    }

    /**
     * Moves one page forward, or on the last index ends the round. For example, with 20 pages,
     * index 19 takes the else branch.
     */
    void nextPage() {
        if (viewPager.getCurrentItem() != adapter.getArrFragments().size() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            progressBar.setProgress(viewPager.getCurrentItem());
            // Auto-play the card sound once a sound page has scrolled in
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter.getItem(viewPager.getCurrentItem()) instanceof SoundImageFragment) {
                        ItemCard itemCard = (((SoundImageFragment) adapter.getItem(viewPager.getCurrentItem())).itemCardCorrect);
                        // Pages whose card has no sound, or an empty one, play nothing.
                        if (itemCard.getSound() != null && itemCard.getSound() != null && !itemCard.getSound().isEmpty()) {
                            AudioUtils.getInstance(activity).resetComplete();
                            AudioUtils.getInstance(activity).playAudioAssets(activity, itemCard, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {

                                }
                            });
                        }
                    }
                }
            }, 400);
        } else {
            finish();
            Intent intent = new Intent(activity, ResultActivity.class);
            intent.putExtra("ITEM_GROUP", itemSubTopic);
            intent.putExtra("CORRECT_COUNT", correcCount);
            // Every page not answered correctly counts as wrong, whether it was skipped or
            // advanced after a wrong answer; for example 20 pages and 14 correct give 6.
            intent.putExtra("INCORRECT_COUNT", adapter.getCount() - correcCount);
            startActivity(intent);
        }
    }
}
