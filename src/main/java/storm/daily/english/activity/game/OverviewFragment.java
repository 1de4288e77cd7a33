/*
 * Four-choice question page. It shows the correct card's name and pronunciation, and its two
 * speaker icons play that card at normal or slow speed. Four candidate cards from its own pool,
 * one of them always the correct card, are laid out in a two-column grid. A correct tap plays the
 * card's sound and reports onCorrect after a second; a wrong tap plays a wrong sound and reports
 * onWrong after a millisecond. canClick blocks further taps until that report runs. The host hands
 * in the callback through setGameInterface, and activity is set in onAttach before the view is
 * built.
 */
package storm.daily.english.activity.game;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.adapter.Game4AnswerAdapter;
import storm.daily.english.model.GameStatus;
import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.utils.AudioUtils;

public class OverviewFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.recyclerGame)
    RecyclerView recyclerGame;
    @BindView(R.id.tvCardName)
    TextView tvCardName;
    @BindView(R.id.tvPronounce)
    TextView tvPronounce;
    @BindView(R.id.imgSound)
    ImageView imgSound;
    @BindView(R.id.imgSoundSlow)
    ImageView imgSoundSlow;

    /**
     * newInstance fills this with clones, so statuses set here do not touch the caller's cards;
     * setListCards instead stores the given list itself.
     */
    List<ItemCard> listCards = new ArrayList<>();

    public void setListCards(List<ItemCard> listCards) {
        this.listCards = listCards;
    }

    /**
     * Compared to candidates by card id only, not by identity.
     */
    public ItemCard itemCardCorrect;

    /**
     * Cleared on the first tap and set again only inside the delayed runnable, so taps during the
     * one-second or one-millisecond wait are ignored.
     */
    boolean canClick = true;

    Game4AnswerAdapter adapter;

    Activity activity;

    private GameInterface gameInterface;

    public static OverviewFragment newInstance(ItemCard itemCardCorrect, List<ItemCard> listCards) {

        OverviewFragment fragment = new OverviewFragment();
        for (ItemCard card : listCards
                ) {
            fragment.listCards.add(ItemCard.clone(card));
        }
        fragment.itemCardCorrect = itemCardCorrect;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sound_image, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initData();


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    List<ItemCard> listBindData = new ArrayList<>();


    // Picks four random answers and makes sure the correct card is among them
    private void checkAvailable() {
        // Needs at least four cards in the pool; with fewer, subList(0, 4) throws
        // IndexOutOfBoundsException. For example, a pool of 10 whose first four after shuffling
        // lack the correct card drops the first and appends the correct one.
        Collections.shuffle(listCards);
        // A copy, so the remove and add below leave listCards as it was for the next initData.
        listBindData = new ArrayList<>(listCards.subList(0, 4));

        boolean isContain = false;

        for (ItemCard item : listBindData
                ) {
            if (item.getCardId() == itemCardCorrect.getCardId()) {
                isContain = true;
            }
            item.setGameStatus(GameStatus.DEFAULT);
        }
        if (!isContain) {
            listBindData.remove(0);
            listBindData.add(itemCardCorrect);
        }
    }

    private void initData() {

        checkAvailable();

        for (ItemCard card : listBindData
                ) {
            if (card.getCardId() == itemCardCorrect.getCardId()) {
                card.setCorrect(true);
            } else {
                card.setCorrect(false);
            }
            card.setGameStatus(GameStatus.DEFAULT);
        }


        // Shuffled again so an appended correct card does not always sit last.
        Collections.shuffle(listBindData);

        tvCardName.setText(itemCardCorrect.getCardName());

        tvPronounce.setText(itemCardCorrect.getCardPronounce());

        // The adapter gets its own list, but the ItemCard objects are shared, so setGameStatus in
        // the click handler shows up after notifyDataSetChanged.
        adapter = new Game4AnswerAdapter(activity, new ArrayList<>(listBindData), Glide.with(this));
        recyclerGame.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerGame.setAdapter(adapter);

        adapter.setOnItemClickListener(new Game4AnswerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, final ItemCard itemCard) {
                if (canClick) {
                    canClick = false;
                    // A wrong candidate stays marked WRONG after canClick is reset, so the player
                    // can tap again with earlier wrong picks still shown.
                    if (itemCard.getCardId() == itemCardCorrect.getCardId()) {
                        itemCard.setGameStatus(GameStatus.CORRECT);
                        if (itemCard.getSound() != null && itemCard.getSound() != null && !itemCard.getSound().isEmpty()) {
                            AudioUtils.getInstance(activity).resetComplete();
                            AudioUtils.getInstance(activity).playAudioAssets(activity, itemCard, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {

                                }
                            });
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (gameInterface != null)
                                    gameInterface.onCorrect(itemCard);
                                canClick = true;
                            }
                        }, 1000);
                    } else {
                        itemCard.setGameStatus(GameStatus.WRONG);
                        // Uses the settings' wrong-answer sound URL when one is set and non-empty,
                        // else the bundled raw sound.
                        if (ItemSetting.getInstance(activity) != null && !ItemSetting.getInstance(activity).getSoundWrong().isEmpty()) {
                            AudioUtils.getInstance(activity).downloadAndPlayURLWithKey(activity, "game_sound_wrong", ItemSetting.getInstance(activity).getSoundWrong());
                        } else {
                            AudioUtils.playSound(activity, R.raw.wrong);
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (gameInterface != null)
                                    gameInterface.onWrong(itemCard);
                                canClick = true;
                            }
                        }, 1);
                    }
                    // Redraws at once so the CORRECT or WRONG state appears before the delayed
                    // callback fires.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onMenuClick(int position, ItemCard card) {

            }

            @Override
            public void onShareClick(int position, ItemCard itemCard) {

            }
        });
        imgSoundSlow.setOnClickListener(this);
        imgSound.setOnClickListener(this);

    }

    /**
     * activity is the Context used by the grid, the adapter and AudioUtils; onAttach runs before
     * onViewCreated, so it is set when initData runs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }

    }

    /**
     * With the callback dropped, a runnable still pending after detach reports nothing but still
     * resets canClick.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        gameInterface = null;
    }

    public void setGameInterface(GameInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    /**
     * Both icons replay the correct card, one at normal speed and one slow, after resetComplete on
     * the shared AudioUtils instance.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSound:
                AudioUtils.getInstance(activity).resetComplete();
                AudioUtils.getInstance(activity).playAudioAssets(activity, itemCardCorrect, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {

                    }
                });
                break;
            case R.id.imgSoundSlow:
                AudioUtils.getInstance(activity).resetComplete();
                AudioUtils.getInstance(activity).playAudioAssetsSlow(activity, itemCardCorrect, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {

                    }
                });
                break;
            default:
                break;
        }
    }
}
