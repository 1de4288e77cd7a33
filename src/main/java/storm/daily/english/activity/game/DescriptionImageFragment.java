/*
 * Shows one quiz round in which the player reads a card's description and example usage, then
 * picks the matching picture from up to four cards in a two-column grid. newInstance puts the
 * cards into the fragment and its arguments, and onCreate reads them back. onViewCreated binds the
 * views and calls initData, which chooses the answer set and wires the clicks. A pick locks
 * further clicks, marks the card and plays a sound; after a delay it reports to the GameInterface
 * listener and unlocks. What is reported for the right card depends on whether a wrong card was
 * picked earlier in the same fragment.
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

public class DescriptionImageFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.recyclerGame)
    RecyclerView recyclerGame;
    @BindView(R.id.tvCardName)
    TextView tvCardName;
    @BindView(R.id.tvPronounce)
    TextView tvPronounce;

    /**
     * Host activity, set in onAttach; used as the Context for audio, settings and the adapter.
     */
    Activity activity;
    @BindView(R.id.imgSound)
    ImageView imgSound;
    @BindView(R.id.imgSoundSlow)
    ImageView imgSoundSlow;

    /**
     * The card whose picture is the right answer; other cards are matched to it by card id, not by
     * object identity.
     */
    ItemCard itemCardCorrect;
    /**
     * Pool of candidate cards; checkAvailable shuffles it in place.
     */
    List<ItemCard> listCards = new ArrayList<>();
    /**
     * Cleared on each pick and set again only in the delayed callback, so taps made during the
     * delay are ignored.
     */
    boolean canClick = true;
    private GameInterface gameInterface;
    Game4AnswerAdapter adapter;
    /**
     * Cards shown this round: up to four, and after checkAvailable they include the answer card.
     */
    List<ItemCard> listBindData = new ArrayList<>();
    /**
     * Turns false on the first wrong pick and is not set back in this fragment, so a later right
     * pick reports onWrongAndNext instead of onCorrect.
     */
    boolean isCorrectAnswer = true;

    public DescriptionImageFragment() {
        // Required empty public constructor
    }


    public void setListCards(List<ItemCard> listCards) {
        this.listCards = listCards;
    }

    /**
     * listCards is filled with the ItemCard.clone result for each card, so the passed list itself
     * is not kept.
     */
    public static DescriptionImageFragment newInstance(ItemCard itemCard, List<ItemCard> listCards) {
        DescriptionImageFragment fragment = new DescriptionImageFragment();
        for (ItemCard item : listCards) {
            fragment.listCards.add(ItemCard.clone(item));
        }
        fragment.itemCardCorrect = itemCard;
        // The cards also travel in the arguments, so a recreated fragment still has them.
        Bundle args = new Bundle();
        args.putSerializable("ITEM_CARD", itemCard);
        args.putSerializable("LIST_CARDS", new ArrayList<>(fragment.listCards));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments are present, the cards read from them replace what newInstance set, so a
        // fragment recreated through the empty constructor ends up with the same cards.
        if (getArguments() != null) {
            itemCardCorrect = (ItemCard) getArguments().getSerializable("ITEM_CARD");
            // Wrapped in a new ArrayList so checkAvailable can shuffle and edit it whatever list
            // type comes back.
            listCards = new ArrayList<>((List<ItemCard>) getArguments().getSerializable("LIST_CARDS"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_description_image, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initData, which writes to the text views and the grid.
        ButterKnife.bind(this, view);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shuffles the pool, takes its first four cards (or all of them when there are three or fewer)
     * and resets each chosen card to DEFAULT. If the answer did not land among them, the first
     * chosen card is dropped and the answer appended, so the count stays the same. Example: a pool
     * of 10 with the answer at position 7 gives three shuffled cards plus the answer.
     */
    private void checkAvailable() {
        Collections.shuffle(listCards);
        if (listCards.size() > 3) {
            // subList returns a view backed by listCards, so the remove and add below also change
            // the pool itself.
            listBindData = listCards.subList(0, 4);
        } else {
            listBindData = listCards;
        }
        boolean isContain = false;
        for (ItemCard item : listBindData) {
            // Compared by card id, since the answer may be a different object from its entry in
            // the pool.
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

    /**
     * Builds the round: chooses the cards, flags only the one whose id matches the answer as
     * correct, and shuffles so its cell varies. It then fills in the description, example and
     * pronunciation, and sets up the grid and the two sound buttons.
     */
    private void initData() {
        checkAvailable();
        for (ItemCard card : listBindData) {
            if (card.getCardId() == itemCardCorrect.getCardId()) {
                card.setCorrect(true);
            } else {
                card.setCorrect(false);
            }
            card.setGameStatus(GameStatus.DEFAULT);
        }
        Collections.shuffle(listBindData);
        String des = itemCardCorrect.getDesc();
        // Upper-cases only the first letter, e.g. "apple" becomes "Apple"; a one-letter or empty
        // description is left as it is.
        if (des.length() > 1) {
            des = itemCardCorrect.getDesc().substring(0, 1).toUpperCase() + itemCardCorrect.getDesc().substring(1);
        }
        // Two paragraphs, each led by the same marker character: the description, then the example
        // usage.
        tvCardName.setText("\uffee " + des + "\n\n\uffee " + "Ex: " + itemCardCorrect.getUsage());
        tvPronounce.setText(itemCardCorrect.getCardPronounce());

        // The adapter gets its own list holding the same card objects, so status changes made in
        // the click handler show after notifyDataSetChanged.
        adapter = new Game4AnswerAdapter(activity, new ArrayList<>(listBindData), Glide.with(this));
        recyclerGame.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerGame.setAdapter(adapter);
        adapter.setOnItemClickListener(new Game4AnswerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, final ItemCard itemCard) {
                if (canClick) {
                    canClick = false;
                    // Right pick: mark it, play the card's own sound when it has a non-empty one,
                    // then after 1000 ms report and unlock.
                    if (itemCard.getCardId() == itemCardCorrect.getCardId()) {
                        itemCard.setGameStatus(GameStatus.CORRECT);
                        if (itemCard.getSound() != null) {
                            if (itemCard.getSound() != null && !itemCard.getSound().isEmpty()) {
                                AudioUtils.getInstance(activity).resetComplete();
                                AudioUtils.getInstance(activity).playAudioAssets(activity, itemCard, new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {

                                    }
                                });
                            }
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (gameInterface != null) {
                                    // Example: wrong then right within this fragment gives
                                    // onWrong, then onWrongAndNext; right on the first try gives
                                    // onCorrect.
                                    if(isCorrectAnswer){
                                        gameInterface.onCorrect(itemCard);
                                    } else {
                                        gameInterface.onWrongAndNext(itemCard);
                                    }
                                }
                                canClick = true;
                            }
                        }, 1000);

                    } else {
                        // Wrong pick: remembered for the final report and marked. The wrong sound
                        // comes from the settings when theirs is non-empty; otherwise the bundled
                        // one plays.
                        isCorrectAnswer = false;
                        itemCard.setGameStatus(GameStatus.WRONG);
                        if (ItemSetting.getInstance(activity) != null && !ItemSetting.getInstance(activity).getSoundWrong().isEmpty()) {
                            AudioUtils.getInstance(activity).downloadAndPlayURLWithKey(activity, "game_sound_wrong", ItemSetting.getInstance(activity).getSoundWrong());
                        } else {
                            AudioUtils.playSound(activity, R.raw.wrong);
                        }
                        // Reported after only 1 ms and unlocked, so the player can keep choosing
                        // after a wrong pick.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (gameInterface != null) {
                                    gameInterface.onWrong(itemCard);
                                }
                                canClick = true;
                            }
                        }, 1);

                    }
                    // Repaints the grid so the CORRECT or WRONG status just set becomes visible.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onMenuClick(int position, ItemCard itemCard) {

            }

            @Override
            public void onShareClick(int position, ItemCard itemCard) {

            }
        });
        imgSoundSlow.setOnClickListener(this);
        imgSound.setOnClickListener(this);
    }

    /**
     * Keeps the host as activity and, when it implements GameInterface, as the listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // A recreated fragment gets back the host it reports to.
        if (context instanceof GameInterface) {
            gameInterface = (GameInterface) context;
        }
    }

    /**
     * With the listener dropped, delayed callbacks that fire after the fragment leaves its host
     * skip reporting.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        gameInterface = null;
    }

    /**
     * Sets the listener directly for a host that is not itself a GameInterface; a later onAttach
     * replaces it when the host is one.
     */
    public void setGameInterface(GameInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    /**
     * Plays the answer card's sound at normal speed or slowed, resetting the shared player's
     * completion state first.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
        }
    }
}
