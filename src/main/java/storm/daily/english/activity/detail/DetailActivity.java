/*
 * Runs one flashcard session for a sub-topic passed in the launching intent. The cards are
 * shuffled and shown in a swipeable stack, and a progress bar tracks the top card index. The
 * card-event listener does the work after each move: swipes and pops update progress and the
 * favorite button, and can speak or play the new top card. A swipe past the last card saves a done
 * flag and opens the result screen. The Next and Previous buttons feed the same listener through a
 * scripted left swipe and a pop, favorite changes are stored through DatabaseHandler, and audio is
 * released when the activity is destroyed.
 */
package storm.daily.english.activity.detail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.NativeAd;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Quadrant;
import com.yuyakaido.android.cardstackview.SwipeDirection;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.result.ResultActivity;
import storm.daily.english.adapter.SlideCardAdapter;
import storm.daily.english.model.ItemAdvertisment;
import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemSubTopic;
import storm.daily.english.utils.AudioUtils;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;

public class DetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound views are assigned directly by DetailActivity_ViewBinding, so none of these fields can
     * be private.
     */
    @BindView(R.id.activity_main_card_stack_view)
    public CardStackView cardStackView;


    @BindView(R.id.imgNext)
    ImageView imgNext;
    @BindView(R.id.imgPrevious)
    ImageView imgPrevious;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgInfo)
    ImageView imgInfo;
    @BindView(R.id.position_view)
    View positionView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.btnFavorite)
    LikeButton btnFavorite;

    /**
     * Created only in the delayed task inside initData, so it stays null until that task runs,
     * while the listeners registered below read it directly.
     */
    private SlideCardAdapter adapter;

    /**
     * Shuffled list behind the adapter; its size is both the swipe count that ends the session and
     * the progress bar maximum, and addAdvertisment grows it by inserting ad cards.
     */
    private List<ItemCard> itemCardList;

    ItemSubTopic itemGroup;
    /**
     * Number of ad slots requested so far; multiplied by adsAndItem it gives the index of the next
     * ad card.
     */
    int countAdvertisment = 0;
    /**
     * Spacing of ad cards: the nth ad goes at index 8 times n.
     */
    int adsAndItem = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Binding must follow setContentView so the bound views exist in the inflated layout.
        ButterKnife.bind(this);

        Fabric.with(this, new Crashlytics());
        initData();
    }

    private void initData() {

        // Without the extra, itemGroup and itemCardList stay null and the title and progress bar
        // keep their layout values.
        if (getIntent() != null && getIntent().hasExtra("ITEM_GROUP")) {
            itemGroup = (ItemSubTopic) getIntent().getSerializableExtra("ITEM_GROUP");
            itemCardList = itemGroup.getItemCardList();

            // Shuffles in place, so the card order differs each time the session opens.
            Collections.shuffle(itemCardList);

            tvTitle.setText(itemGroup.getName());

            progressBar.setMax(itemCardList.size());
            // Progress counts swiped cards, from 0 up to the list size.
            progressBar.setProgress(0);
        }
        // The adapter is built 10 ms later on the main thread, after the listeners below are
        // registered; any exception there is swallowed and leaves the stack without an adapter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    adapter = new SlideCardAdapter(DetailActivity.this, itemCardList,
                            new SlideCardAdapter.OnClickListener() {
                                @Override
                                public void onClick(ItemCard itemCard, int position) {
                                    // Tapping a card acts exactly like the Next button, including
                                    // its 500 ms lock.
                                    imgNext.performClick();
                                }
                            });
                    cardStackView.setAdapter(adapter);
                    cardStackView.setVisibility(View.VISIBLE);
                    // Syncs the favorite button with the first card, skipping ad cards, which
                    // carry no favorite state.
                    ItemCard itemCard = adapter.getItem(cardStackView.getTopIndex());
                    if (itemCard != null && itemCard.getItemAdvertisment() == null) {
                        btnFavorite.setLiked(itemCard.isFavorite());
                    }
                } catch (Exception ignored) {
                }
            }
        }, 10);

        cardStackView.setCardEventListener(new CardStackView.CardEventListener() {

            @Override
            public void onCardDragging(float percentX, float percentY) {

                // At rest both arrows are fully opaque.
                if (percentX == 0 && percentY == 0) {
                    imgPrevious.setAlpha(1f);
                    imgNext.setAlpha(1f);
                } else if (percentY > 0.1) {
                    imgPrevious.setAlpha(0f);
                    imgNext.setAlpha(0f);
                } else {
                    // The ternary picks the larger of |percentX| and |percentY|: with x = 0.3 and
                    // y = 0.05, 0.7 > 0.95 is false, so alpha is 0.3, and the arrows brighten
                    // again as the drag grows.
                    imgPrevious.setAlpha(1 - Math.abs(percentX) > 1 - Math.abs(percentY) ? Math.abs(percentY) : Math.abs(percentX));
                    imgNext.setAlpha(1 - Math.abs(percentX) > 1 - Math.abs(percentY) ? Math.abs(percentY) : Math.abs(percentX));
                }
            }

            @Override
            public void onCardSwiped(Quadrant quadrant) {

                // After a swipe the top index equals the number of cards already swiped, e.g. 3
                // after the third swipe.
                progressBar.setProgress(cardStackView.getTopIndex());


                if (itemGroup.getItemCardList().size() > 3) {
                }
                LogUtils.d("vudv", "cardStackView.getTopIndex = " + cardStackView.getTopIndex()
                        + " =  itemCardList.size= " + itemCardList.size()
                        + "adapter = " + adapter.getCount());

                // The done flag is written once every card has been swiped. The key is suffixed
                // with the sub-topic id.
                if (cardStackView.getTopIndex() == itemCardList.size()) {
                    Pref.putBoolean("PREF_DONE_FLASHCARD" + itemGroup.getSubTopicId(), true);
                }
                // Reached only once the last card has left, when the top index equals the list
                // size.
                if (cardStackView.getTopIndex() == itemCardList.size()) {
                    // Ad cards are collected and removed before the result screen is launched,
                    // leaving only study cards in the list.
                    List<ItemCard> tmp=new ArrayList<>();
                    for (ItemCard itemCard:itemCardList) {
                        if (itemCard.getItemAdvertisment()!=null){
                            tmp.add(itemCard);
                        }
                    }
                    itemCardList.removeAll(tmp);

                    Intent intent = new Intent(DetailActivity.this, ResultActivity.class);
                    intent.putExtra("ITEM_GROUP", itemGroup);
                    intent.putExtra("RESULT_FROM_FLASHCARD", true);
                    startActivity(intent);
                    // finish() drops this activity, so Back from the result screen skips this
                    // session.
                    finish();
                } else {
                    int currentPage = cardStackView.getTopIndex();
                    if (adsAndItem * countAdvertisment != 0 && currentPage % (adsAndItem * countAdvertisment) == 0) {


                    }
                    try {
                        // Reads the new top card straight from itemCardList; an index past the end
                        // throws and falls into the catch below.
                        ItemCard topCard = itemCardList.get(cardStackView.getTopIndex());
                        if (topCard != null && topCard.getItemAdvertisment() == null) {
                            btnFavorite.setLiked(topCard.isFavorite());
                        }
                        // Auto sound defaults to on and is skipped when the new top card is the
                        // last one, e.g. with 10 cards nothing plays at index 9.
                        if (Pref.getBoolean("PREF_AUTO_SOUND", true)
                                && itemCardList.size() - 1 != cardStackView.getTopIndex()) {
                            ItemCard itemCard = itemCardList.get(cardStackView.getTopIndex());
                            if (itemCard.getItemAdvertisment() == null && itemCard != null) {
                                btnFavorite.setLiked(itemCard.isFavorite());

                                LogUtils.e("vudv", "onCardSwiped = " + cardStackView.getTopIndex() + "=="+ itemCard.getCardName());
                                // An empty sound string makes the adapter's TextToSpeech read the
                                // card name and flush any queued speech; otherwise the asset audio
                                // plays after 200 ms.
                                if (itemCard.getSound().isEmpty())
                                    adapter.getTextToSpeech().speak(itemCard.getCardName(), TextToSpeech.QUEUE_FLUSH, null);
                                else {
                                    // Final copy so the delayed Runnable can capture it.
                                    final ItemCard card= itemCard;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (card.getSound()!= null&& card.getSound() != null && !card.getSound().isEmpty()) {
                                                // The shared AudioUtils instance is reset before
                                                // each playback.
                                                AudioUtils.getInstance(DetailActivity.this).resetComplete();
                                                AudioUtils.getInstance(DetailActivity.this).playAudioAssets(DetailActivity.this, card,
                                                        new MediaPlayer.OnCompletionListener() {
                                                            @Override
                                                            public void onCompletion(MediaPlayer mediaPlayer) {

                                                            }
                                                        });
                                            }
                                        }
                                    }, 200);

                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while preparing the next card ends the session with the result screen
                        LogUtils.e("vudv", ""+e.toString());
                        List<ItemCard> tmp=new ArrayList<>();
                        for (ItemCard itemCard:itemCardList) {
                            if (itemCard.getItemAdvertisment()!=null){
                                tmp.add(itemCard);
                            }
                        }
                        itemCardList.removeAll(tmp);



                        Intent intent = new Intent(DetailActivity.this, ResultActivity.class);
                        intent.putExtra("ITEM_GROUP", itemGroup);
                        intent.putExtra("RESULT_FROM_FLASHCARD", true);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onCardReversed() {
            }

            @Override
            public void onCardMovedToOrigin() {
                LogUtils.d("vudv", "onCardMovedToOrigin");
            }

            @Override
            public void onCardClicked(int index) {

            }

            @Override
            public void onCardPop(int index) {

                // After a pop the previous card is back on top, so progress steps back to its
                // index.
                progressBar.setProgress(cardStackView.getTopIndex());

                // Ad cards are skipped, since they have no favorite state.
                ItemCard popCard = adapter.getItem(cardStackView.getTopIndex());
                if (popCard != null && popCard.getItemAdvertisment() == null) {
                    btnFavorite.setLiked(popCard.isFavorite());
                }
                // Pop auto-plays only when the adapter holds at least 3 cards, and unlike a swipe
                // it also plays on the last card.
                if (Pref.getBoolean("PREF_AUTO_SOUND", true) && adapter.getCount() >= 3) {
                    final ItemCard itemCard = adapter.getItem(cardStackView.getTopIndex());
                    if (itemCard != null && itemCard.getItemAdvertisment() == null) {
                        btnFavorite.setLiked(itemCard.isFavorite());

                        LogUtils.e("vudv", "onCardPop = " + cardStackView.getTopIndex() + "=="
                                + itemCard.getCardName());
                        // Same choice as on swipe: text-to-speech for an empty sound string,
                        // delayed asset audio otherwise.
                        if (itemCard.getSound().isEmpty())
                            adapter.getTextToSpeech().speak(itemCard.getCardName(), TextToSpeech.QUEUE_FLUSH, null);
                        else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (itemCard.getSound()!= null&& itemCard.getSound() != null && !itemCard.getSound().isEmpty()) {
                                        AudioUtils.getInstance(DetailActivity.this).resetComplete();
                                        AudioUtils.getInstance(DetailActivity.this).playAudioAssets(DetailActivity.this,
                                                itemCard,
                                                new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                                    }
                                                });
                                    }
                                }
                            }, 200);

                        }
                    }
                }
            }
        });

        // The favorite button is not routed to onClick here; its like and unlike events go to the
        // OnLikeListener below.
        imgNext.setOnClickListener(this);
        imgPrevious.setOnClickListener(this);
        imgBack.setOnClickListener(this);

        btnFavorite.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The card under the button is the adapter's top item; its flag is changed in
                // memory and then written through DatabaseHandler.setFavorite.
                ItemCard itemCard = adapter.getItem(cardStackView.getTopIndex());
                if (itemCard != null) {
                    itemCard.setFavorite(true);
                    DatabaseHandler.setFavorite(itemCard);
                    btnFavorite.setLiked(true);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                ItemCard itemCard = adapter.getItem(cardStackView.getTopIndex());
                if (itemCard != null) {
                    itemCard.setFavorite(false);
                    DatabaseHandler.setFavorite(itemCard);
                    btnFavorite.setLiked(false);
                }
            }
        });
    }

    /**
     * Inserts a card wrapping a native ad at index adsAndItem times the new count. With 20 cards,
     * the first call puts it at index 8 (19 > 8) and raises the progress maximum to 21. The count
     * rises even when the list is too short and nothing is inserted.
     */
    private void addAdvertisment(NativeAd nativeAd, int position) {
        countAdvertisment++;
        if (itemCardList.size() - 1 > adsAndItem * countAdvertisment) {
            ItemCard itemCard = new ItemCard();
            ItemAdvertisment itemAdvertisment = new ItemAdvertisment();
            itemAdvertisment.setNativeAd(nativeAd);
            itemCard.setItemAdvertisment(itemAdvertisment);
            itemCardList.add(adsAndItem * countAdvertisment, itemCard);
            progressBar.setMax(itemCardList.size());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.btnFavorite:

                // This branch flips only the in-memory flag and the button, with no database
                // write.
                ItemCard itemCard = adapter.getItem(cardStackView.getTopIndex());
                if (itemCard != null) {
                    if (itemCard.isFavorite()) {
                        itemCard.setFavorite(false);
                        btnFavorite.setLiked(false);
                    } else {
                        itemCard.setFavorite(true);
                        btnFavorite.setLiked(true);
                    }
                }
                break;
            case R.id.imgPrevious:

                // Disabled for 500 ms so rapid taps cannot start several pops at once.
                imgPrevious.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                                              @Override
                                              public void run() {
                                                  imgPrevious.setEnabled(true);
                                              }
                                          }
                        , 500);
                cardStackView.pop();
                break;
            case R.id.imgNext:

                // Same 500 ms lock as Previous, so a second tap cannot start another swipe in that
                // time.
                imgNext.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                                              @Override
                                              public void run() {
                                                  imgNext.setEnabled(true);
                                              }
                                          }
                        , 500);


                swipeLeft();
                break;
        }
    }

    /**
     * Builds a 600 ms exit animation for the top card: a -10 degree tilt over 200 ms, then, from
     * 100 ms on, a move of 2000 px left and 500 px down over 500 ms. cardStackView.swipe runs it
     * as a left swipe, which ends in onCardSwiped.
     */
    public void swipeLeft() {
        View target = cardStackView.getTopView();

        ValueAnimator rotation = ObjectAnimator.ofPropertyValuesHolder(
                target, PropertyValuesHolder.ofFloat("rotation", -10f));
        rotation.setDuration(200);
        ValueAnimator translateX = ObjectAnimator.ofPropertyValuesHolder(
                target, PropertyValuesHolder.ofFloat("translationX", 0f, -2000f));
        ValueAnimator translateY = ObjectAnimator.ofPropertyValuesHolder(
                target, PropertyValuesHolder.ofFloat("translationY", 0f, 500f));

        translateX.setStartDelay(100);
        translateY.setStartDelay(100);
        translateX.setDuration(500);
        translateY.setDuration(500);
        AnimatorSet cardAnimationSet = new AnimatorSet();
        cardAnimationSet.playTogether(rotation, translateX, translateY);

        cardStackView.swipe(SwipeDirection.Left, cardAnimationSet);


    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the audio of the shared AudioUtils instance; the adapter is touched only if the
        // delayed setup created it.
        AudioUtils.getInstance(this).releaseAudio();
        if (adapter != null) {
            adapter.onPause();
        }
    }

}
