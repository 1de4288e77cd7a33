/*
 * Runs a quiz over the cards of one subtopic: the name and pronunciation of a target card are
 * shown and spoken, and the player picks its picture from up to four cards in a two-column grid.
 * initData sets up speech, the title, the grid and the click handling, and getRandomCard starts
 * each round. stackCard records the targets already asked, newest last. A right pick plays praise
 * and starts a new round after two seconds; a wrong pick only marks the card. numberCorrect,
 * raised on right picks and lowered on wrong ones, decides between regular and bigger praise.
 */
package storm.daily.english.activity.game;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.adapter.Game4AnswerAdapter;
import storm.daily.english.model.GameStatus;
import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.ItemSubTopic;
import storm.daily.english.utils.AudioUtils;

public class Game4AnswerActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.recyclerGame)
    RecyclerView recyclerGame;
    @BindView(R.id.tvCardName)
    TextView tvCardName;
    @BindView(R.id.tvPronounce)
    TextView tvPronounce;
    @BindView(R.id.imgSound)
    ImageView imgSound;
    /**
     * Cards shown in the grid; the adapter holds this same list, so it is refilled in place rather
     * than replaced.
     */
    List<ItemCard> itemCardList;
    ItemSubTopic itemGroup;
    Game4AnswerAdapter game4AnswerAdapter;
    /**
     * Targets asked so far in this cycle, newest last; the last entry is the card the player must
     * find.
     */
    List<ItemCard> stackCard = new ArrayList<>();
    TextToSpeech textToSpeech;
    Random random = new Random();
    /**
     * Net score since the last big praise: up one per right pick, down one per wrong pick, reset
     * to 0 once it reaches 3.
     */
    int numberCorrect;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    /**
     * Blocks picks while a right answer waits for the next round.
     */
    boolean canClick = true;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.containAds)
    RelativeLayout containAds;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game4_answer);
        Fabric.with(this, new Crashlytics());
        ButterKnife.bind(this);
        initData();
        initAds();
    }

    void initAds() {
        /**
         * Create an ad view
         */
        adView = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        /**
         * Add the ad view in your activity layout
         */
        containAds.addView(adView);

        /**
         * Request to load an ad
         */
        adView.loadAd();
    }

    /**
     * Reshuffles until the first card has not yet been a target, pushes it onto stackCard, then
     * shows it with the next cards: the first four, or all of them when there are three or fewer.
     * The recursion ends only while some card is still missing from stackCard; it relies on the
     * click handler clearing the stack once it holds as many cards as the group.
     */
    void getRandomCard(List<ItemCard> listCard) {
        Collections.shuffle(listCard);
        // Shuffles the list passed in, so the subtopic's own card order changes too.
        if (checkCardAvailable(listCard)) {
            getRandomCard(listCard);
        } else {
            stackCard.add(listCard.get(0));
            itemCardList.clear();
            if (listCard.size() > 3) {
                itemCardList.addAll(listCard.subList(0, 4));
            } else {
                itemCardList.addAll(listCard);
            }
            // Index 0 is the target just pushed, so it is flagged before the shuffle below moves
            // it.
            itemCardList.get(0).setCorrect(true);
            for (ItemCard item : itemCardList) {
                item.setGameStatus(GameStatus.DEFAULT);
            }
            Collections.shuffle(itemCardList);
            game4AnswerAdapter.notifyDataSetChanged();
            bindData();
        }
    }

    /**
     * True when the list's first card matches, by id, a card already in stackCard.
     */
    boolean checkCardAvailable(List<ItemCard> listCard) {
        for (ItemCard item : stackCard) {
            if (item.getCardId() == listCard.get(0).getCardId())
                return true;
        }
        return false;
    }

    /**
     * Shows the newest target's name with underscores turned into spaces and the first letter
     * upper-cased (e.g. "ice_cream" becomes "Ice cream"), plus its pronunciation, then plays it.
     */
    void bindData() {
        //card on top
        if (stackCard.size() > 0) {
            ItemCard itemCard = stackCard.get(stackCard.size() - 1);
            String cardName = itemCard.getCardName().replace("_"," ");
            cardName = cardName.substring(0, 1).toUpperCase() + cardName.substring(1);
            tvCardName.setText(cardName);
            tvPronounce.setText(stackCard.get(stackCard.size() - 1).getCardPronounce());
        }
        playAudio();
    }

    /**
     * A card with an empty sound is read out by text to speech; any other card plays its audio
     * after a 200 ms delay. The onInit callback in initData also speaks a soundless card, covering
     * a round shown before the speech engine was ready.
     */
    void playAudio() {
        final ItemCard itemCard = stackCard.get(stackCard.size() - 1);
        if (itemCard.getSound().isEmpty()) {
            textToSpeech.speak(itemCard.getCardName(), TextToSpeech.QUEUE_FLUSH, null);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (itemCard.getSound() != null) {
                        if (itemCard.getSound() != null && !itemCard.getSound().isEmpty()) {
                            AudioUtils.getInstance(Game4AnswerActivity.this).resetComplete();
                            AudioUtils.getInstance(Game4AnswerActivity.this).playAudioAssets(Game4AnswerActivity.this, itemCard, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                }
                            });
                        }
                    }
                }
            }, 200);
        }
    }

    /**
     * Picks a praise clip and hands the listener to the player. When numberCorrect is exactly 3,
     * it is reset and one of two bigger clips is chosen; otherwise one of six regular ones.
     * Example: three right picks in a row give 1, 2, 3, so the third plays a bigger clip. Without
     * settings, a bundled sound plays, and the listener is called at once with a fresh MediaPlayer
     * that is released afterwards.
     */
    void playSoundCorrect(final MediaPlayer.OnCompletionListener onCompletionListener) {
        if (ItemSetting.getInstance(Game4AnswerActivity.this) != null) {
            if (numberCorrect == 3) {
                numberCorrect = 0;
                switch (random.nextInt(2)) {
                    case 0:
                        AudioUtils.getInstance(Game4AnswerActivity.this).downloadAndPlayURLWithKey(this, "game_sound_fantasitic", ItemSetting.getInstance(Game4AnswerActivity.this).getSoundFantastic(), onCompletionListener);
                        break;
                    case 1:
                        AudioUtils.getInstance(Game4AnswerActivity.this).downloadAndPlayURLWithKey(this, "game_sound_youareawsome", ItemSetting.getInstance(Game4AnswerActivity.this).getSoundYouareawsome(), onCompletionListener);
                        break;
                    default:
                        onCompletionListener.onCompletion(new MediaPlayer());
                        break;
                }
            } else {
                switch (random.nextInt(6)) {
                    case 0:
                        AudioUtils.getInstance(Game4AnswerActivity.this).downloadAndPlayURLWithKey(this, "game_sound_good_job", ItemSetting.getInstance(Game4AnswerActivity.this).getSoundGoodJob(), onCompletionListener);
                        break;
                    case 1:
                        AudioUtils.getInstance(Game4AnswerActivity.this).downloadAndPlayURLWithKey(this, "game_sound_clap", ItemSetting.getInstance(Game4AnswerActivity.this).getSoundClap(), onCompletionListener);
                        break;
                    case 2:
                        AudioUtils.getInstance(Game4AnswerActivity.this).downloadAndPlayURLWithKey(this, "game_sound_nice", ItemSetting.getInstance(Game4AnswerActivity.this).getSoundNice(), onCompletionListener);
                        break;
                    case 3:
                        AudioUtils.getInstance(Game4AnswerActivity.this).downloadAndPlayURLWithKey(this, "game_sound_great", ItemSetting.getInstance(Game4AnswerActivity.this).getSoundGreat(), onCompletionListener);
                        break;
                    case 4:
                        AudioUtils.getInstance(Game4AnswerActivity.this).downloadAndPlayURLWithKey(this, "game_sound_amazing", ItemSetting.getInstance(Game4AnswerActivity.this).getSoundAmazing(), onCompletionListener);
                        break;
                    case 5:
                        AudioUtils.getInstance(Game4AnswerActivity.this).downloadAndPlayURLWithKey(this, "game_sound_well_done", ItemSetting.getInstance(Game4AnswerActivity.this).getSoundWellDone(), onCompletionListener);
                        break;
                    default:
                        onCompletionListener.onCompletion(new MediaPlayer());
                        break;
                }
            }
        } else {
            AudioUtils.playSound(Game4AnswerActivity.this, R.raw.correct_game);
            MediaPlayer mediaPlayer = new MediaPlayer();
            onCompletionListener.onCompletion(mediaPlayer);
            mediaPlayer.release();
        }

    }

    private void initData() {
        // Once the engine is ready, sets US English and speaks the current target if it has no
        // sound, since the first round may be shown before the engine finishes starting.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i == TextToSpeech.SUCCESS) {
                    textToSpeech.setLanguage(Locale.US);
                    if (!stackCard.isEmpty() && stackCard.get(stackCard.size() - 1).getSound().isEmpty()) {
                        textToSpeech.speak(stackCard.get(stackCard.size() - 1).getCardName(), TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }
        });

        itemCardList = new ArrayList<>();
        // Without the ITEM_GROUP extra, itemGroup stays null and no round starts.
        if (getIntent() != null && getIntent().hasExtra("ITEM_GROUP")) {
            itemGroup = (ItemSubTopic) getIntent().getSerializableExtra("ITEM_GROUP");
            tvTitle.setText(itemGroup.getName().toUpperCase());
        }
        // The adapter shares itemCardList, so getRandomCard's in-place edits show after
        // notifyDataSetChanged.
        game4AnswerAdapter = new Game4AnswerAdapter(this, itemCardList, Glide.with(this));
        recyclerGame.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerGame.setAdapter(game4AnswerAdapter);

        //select data
        if (itemGroup != null) {
            getRandomCard(itemGroup.getItemCardList());
        }


        game4AnswerAdapter.setOnItemClickListener(new Game4AnswerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, final ItemCard itemCard) {
                if (!canClick) {
                    return;
                }
                canClick = false;

                // A pick is right when its id matches the newest target in stackCard.
                if (stackCard.get(stackCard.size() - 1).getCardId() == itemCard.getCardId()) {
                    // Once every card of the group has been a target, the cycle restarts so
                    // getRandomCard can find an unused card; e.g. with 6 cards, the sixth right
                    // answer empties the stack.
                    if (stackCard.size() == itemGroup.getItemCardList().size()) {
                        stackCard.clear();
                    }
                    numberCorrect++;
                    itemCard.setGameStatus(GameStatus.CORRECT);
                    game4AnswerAdapter.notifyDataSetChanged();
                    playSoundCorrect(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                        }
                    });
                    // The next round comes after 2000 ms, leaving time for the CORRECT mark and
                    // the praise; canClick stays false until then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getRandomCard(itemGroup.getItemCardList());
                            canClick = true;

                        }
                    }, 2000);
                } else {
                    // A wrong pick lowers the score and marks the card, but the round stays, and
                    // picks are allowed again at once.
                    numberCorrect--;
                    // Uses the settings' wrong sound when it is non-empty; otherwise the bundled
                    // one plays.
                    if (ItemSetting.getInstance(Game4AnswerActivity.this) != null && !ItemSetting.getInstance(Game4AnswerActivity.this).getSoundWrong().isEmpty()) {
                        AudioUtils.getInstance(Game4AnswerActivity.this).downloadAndPlayURLWithKey(Game4AnswerActivity.this, "game_sound_wrong", ItemSetting.getInstance(Game4AnswerActivity.this).getSoundWrong());
                    } else {
                        AudioUtils.playSound(Game4AnswerActivity.this, R.raw.wrong);
                    }
                    itemCard.setGameStatus(GameStatus.WRONG);
                    game4AnswerAdapter.notifyDataSetChanged();
                    canClick = true;
                }
            }

            @Override
            public void onMenuClick(int position, ItemCard itemCard) {

            }

            @Override
            public void onShareClick(int position, ItemCard itemCard) {

            }
        });
        imgSound.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            // Replays the current target's audio.
            case R.id.imgSound:
                playAudio();
                break;
        }
    }

    /**
     * Frees the shared audio player and stops the speech engine when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioUtils.getInstance(Game4AnswerActivity.this).releaseAudio();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }
}
