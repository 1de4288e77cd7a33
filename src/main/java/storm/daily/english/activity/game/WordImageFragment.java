/*
 * Runs one round of a word-to-picture quiz: the target card's name and pronunciation sit above up
 * to four candidate cards in a two-column grid. newInstance puts the target card and a cloned
 * candidate list into the arguments, and onCreate restores them. onViewCreated binds the views and
 * then calls initData, which chooses the options and installs the tap handler. The shared canClick
 * flag holds back new taps until a posted callback has reported the result to the GameInterface
 * host.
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

public class WordImageFragment extends Fragment {
    /**
     * Set only when onAttach receives an Activity; the audio, settings and adapter calls use it,
     * so they need the fragment attached.
     */
    Activity activity;
    @BindView(R.id.recyclerGame)
    RecyclerView recyclerGame;
    @BindView(R.id.tvCardName)
    TextView tvCardName;
    @BindView(R.id.tvPronounce)
    TextView tvPronounce;
    Game4AnswerAdapter adapter;
    /**
     * Compared with options by getCardId, since the options are clones or deserialized copies
     * rather than this object.
     */
    ItemCard itemCardCorrect;
    List<ItemCard> listCards = new ArrayList<>();
    /**
     * Set false by a tap and true again only in the posted callback, so taps in between are
     * ignored.
     */
    boolean canClick = true;
    /**
     * Turns false on any wrong tap and is not reset, so a later correct tap reports
     * onWrongAndNext.
     */
    private boolean isCorrectAnswer = true;

    /**
     * Stores the caller's list without copying it; onCreate replaces it when arguments exist.
     */
    public void setListCards(List<ItemCard> listCards) {
        this.listCards = listCards;
    }

    public static WordImageFragment newInstance(ItemCard itemCard, List<ItemCard> listCards) {

        WordImageFragment fragment = new WordImageFragment();
        // Cloning each card into the fragment's own list means the shuffles here never reorder the
        // caller's list.
        for (ItemCard card : listCards) {
            fragment.listCards.add(ItemCard.clone(card));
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
        if (getArguments() != null) {
            itemCardCorrect = (ItemCard) getArguments().getSerializable("ITEM_CARD");
            // A fresh ArrayList keeps the later shuffle, remove and add on a resizable list owned
            // by this fragment.
            listCards = new ArrayList<>((List<ItemCard>) getArguments().getSerializable("LIST_CARDS"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_word_image,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData writes to the bound views, so binding must come first.
        ButterKnife.bind(this,view);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * May become a subList view of listCards, so removing or adding through it also changes
     * listCards.
     */
    List<ItemCard> listBindData = new ArrayList<>();
    /**
     * Example: with five cards shuffled to D,B,E,A,C and C correct, the first four D,B,E,A lack C.
     * D is dropped and C appended, giving B,E,A,C. With three or fewer cards, all of them are
     * offered.
     */
    private void checkAvailable() {
            Collections.shuffle(listCards);
            if(listCards.size() > 3) {
                listBindData = listCards.subList(0, 4);
            }
            else {
                listBindData = listCards;
            }

            boolean isContain = false;
            for(ItemCard item : listBindData) {
                if(item.getCardId() == itemCardCorrect.getCardId()) {
                    isContain = true;
                }
                item.setGameStatus(GameStatus.DEFAULT);
            }
            // Swapping out the first option makes sure the target card is always among the
            // choices.
            if(!isContain) {
                listBindData.remove(0);
                listBindData.add(itemCardCorrect);
            }

    }
    private void initData() {
        checkAvailable();
        for(ItemCard item : listBindData) {
            if (item.getCardId() == itemCardCorrect.getCardId()) {
                item.setCorrect(true);
            }
            else{
                item.setCorrect(false);
            }
            item.setGameStatus(GameStatus.DEFAULT);
        }
        // The second shuffle moves a target that may have been appended at the end, so it does not
        // always sit in the last cell.
        Collections.shuffle(listBindData);
        tvCardName.setText(itemCardCorrect.getCardName());
        tvPronounce.setText(itemCardCorrect.getCardPronounce());


        // The list is copied for the adapter, but the card objects are shared, so a tapped card's
        // status shows after notifyDataSetChanged.
        adapter = new Game4AnswerAdapter(activity,new ArrayList<>(listBindData), Glide.with(this));
        recyclerGame.setLayoutManager(new GridLayoutManager(activity,2));
        recyclerGame.setAdapter(adapter);

        adapter.setOnItemClickListener(new Game4AnswerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemCard itemCard) {
                if(canClick) {
                    canClick = false;

                    if (itemCard.getCardId() == itemCardCorrect.getCardId()) {
                        itemCard.setGameStatus(GameStatus.CORRECT);
                        // Audio plays only for a non-empty sound value, after resetComplete on the
                        // shared AudioUtils instance.
                        if (itemCard.getSound() != null && itemCard.getSound() != null && !itemCard.getSound().isEmpty()) {
                            AudioUtils.getInstance(activity).resetComplete();
                            AudioUtils.getInstance(activity).playAudioAssets(activity, itemCard, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                }
                            });
                        }

                        // The one-second delay lets the correct mark show and the audio start;
                        // taps stay blocked until the host has been notified.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (gameInterface != null) {
                                    if (isCorrectAnswer) {
                                        gameInterface.onCorrect(itemCard);

                                    } else {
                                        gameInterface.onWrongAndNext(itemCard);

                                    }

                                }
                                canClick = true;
                            }
                        }, 1000);
                    } else {
                        isCorrectAnswer = false;
                        itemCard.setGameStatus(GameStatus.WRONG);
                        // Plays the wrong-answer sound URL from the settings if one is set,
                        // otherwise the bundled R.raw.wrong sound.
                        if(ItemSetting.getInstance(activity) != null && !ItemSetting.getInstance(activity).getSoundWrong().isEmpty() ) {
                            AudioUtils.getInstance(activity).downloadAndPlayURLWithKey(activity, "game_sound_wrong", ItemSetting.getInstance(activity).getSoundWrong());
                        }
                        else {
                            AudioUtils.playSound(activity, R.raw.wrong);
                        }
                        // Reports a miss after 1 ms and re-enables taps so the player can keep
                        // guessing in the same round.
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
                    // Redraws every cell so the tapped card's new status shows.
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
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each attach refreshes the Activity and, when it implements GameInterface, the host, so a
        // recreated fragment reports to its new host.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // A recreated fragment gets back the host it reports to.
        if (context instanceof GameInterface) {
            gameInterface = (GameInterface) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here so a callback still pending after detach sees null and does nothing.
        gameInterface = null;
    }

    private GameInterface gameInterface;

    /**
     * A later onAttach with a GameInterface context overwrites whatever is set here.
     */
    public void setGameInterface(GameInterface gameInterface) {
        this.gameInterface = gameInterface;
    }
}
