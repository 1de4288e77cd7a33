/*
 * Runs one round of a picture quiz. The screen shows the target card's name and pronunciation, up
 * to four candidate cards in a two-column grid, and two buttons that replay the target's audio at
 * normal or slow speed. newInstance puts the target card and a cloned candidate list into the
 * arguments, and onCreate reads them back. onViewCreated binds the views and then calls initData,
 * which picks the options through checkAvailable and wires the tap handler. The shared canClick
 * flag blocks taps until a posted callback reports the result to the GameInterface host.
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

public class SoundImageFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach only when the context is an Activity, and passed to every audio, settings
     * and adapter call, so those calls assume the fragment is attached.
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
     * Matched against the options by getCardId rather than by reference, because the options are
     * clones or deserialized copies and so are different objects.
     */
    public ItemCard itemCardCorrect;
    List<ItemCard> listCards = new ArrayList<>();
    /**
     * Cleared on the first accepted tap and set back only inside the posted result callback, so
     * taps in between are ignored.
     */
    boolean canClick = true;
    /**
     * Starts true and is set false by any wrong tap, and nothing here sets it back, so a correct
     * tap after a miss reports onWrongAndNext instead of onCorrect.
     */
    private boolean isCorrectAnswer = true;
    @BindView(R.id.imgSound)
    ImageView imgSound;
    @BindView(R.id.imgSoundSlow)
    ImageView imgSoundSlow;
    /**
     * Keeps the caller's list without copying it; if this runs before onCreate, the list read from
     * the arguments replaces it.
     */
    public void setListCards(List<ItemCard> listCards) {
        this.listCards = listCards;
    }

    /**
     * Each candidate passes through ItemCard.clone into the fragment's own list, so shuffling or
     * sublisting here never reorders the caller's list; the target card itself is stored as given.
     */
    public static SoundImageFragment newInstance(ItemCard itemCard, List<ItemCard> listCards) {

        SoundImageFragment fragment = new SoundImageFragment();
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
            // Wrapping the stored list in a new ArrayList gives the shuffle and subList edits in
            // checkAvailable a resizable list that belongs to this fragment.
            listCards = new ArrayList<>((List<ItemCard>) getArguments().getSerializable("LIST_CARDS"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sound_image,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before initData, which writes straight into tvCardName,
        // tvPronounce and recyclerGame.
        ButterKnife.bind(this,view);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The cards actually offered; after checkAvailable it is either listCards itself or a subList
     * view over it, so edits to it also change listCards.
     */
    List<ItemCard> listBindData = new ArrayList<>();
    /**
     * Example: six cards shuffled to C,E,A,F,B,D with B correct. subList(0, 4) gives C,E,A,F,
     * which lacks B, so C is removed and B appended, leaving E,A,F,B. The option count stays at
     * four.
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
            // Clearing the status here stops a CORRECT or WRONG mark left on a card from showing
            // in the new round.
            item.setGameStatus(GameStatus.DEFAULT);
        }
        // Replacing the first option guarantees the target card is always one of the choices.
        if(!isContain) {
            listBindData.remove(0);
            listBindData.add(itemCardCorrect);
        }

    }

    private void initData() {
        checkAvailable();
        // Only the card whose id matches the target gets the correct flag; every other option is
        // explicitly set false, so stale flags cannot remain.
        for(ItemCard item : listBindData) {
            if (item.getCardId() == itemCardCorrect.getCardId()) {
                item.setCorrect(true);
            }
            else{
                item.setCorrect(false);
            }
            item.setGameStatus(GameStatus.DEFAULT);
        }
        // Shuffles again because checkAvailable may have appended the target card at the end,
        // which would otherwise always put it in the last cell.
        Collections.shuffle(listBindData);
        tvCardName.setText(itemCardCorrect.getCardName());
        tvPronounce.setText(itemCardCorrect.getCardPronounce());


        // The adapter receives a copy of the list, but the ItemCard objects in it are the same
        // ones, so status changes made on a tapped card show after notifyDataSetChanged.
        adapter = new Game4AnswerAdapter(activity,new ArrayList<>(listBindData), Glide.with(this));
        recyclerGame.setLayoutManager(new GridLayoutManager(activity,2));
        recyclerGame.setAdapter(adapter);

        adapter.setOnItemClickListener(new Game4AnswerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemCard itemCard) {
                // Only one tap is handled until its posted callback runs and restores canClick.
                if(canClick) {
                    canClick = false;
                    if (itemCard.getCardId() == itemCardCorrect.getCardId()) {
                        itemCard.setGameStatus(GameStatus.CORRECT);
                        // The card's audio plays only when it has a non-empty sound value;
                        // resetComplete runs first on the shared AudioUtils instance.
                        if (itemCard.getSound() != null && itemCard.getSound() != null && !itemCard.getSound().isEmpty()) {
                            AudioUtils.getInstance(activity).resetComplete();
                            AudioUtils.getInstance(activity).playAudioAssets(activity, itemCard, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                }
                            });
                        }

                        // Waits one second so the correct mark shows and the audio starts before
                        // the host is told. Taps stay blocked until then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (gameInterface != null) {
                                    // A round with any earlier miss ends through onWrongAndNext; a
                                    // first-try hit ends through onCorrect.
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
                        // Uses the wrong-answer sound URL from the settings when it is set;
                        // otherwise it plays the bundled R.raw.wrong sound.
                        if(ItemSetting.getInstance(activity) != null && !ItemSetting.getInstance(activity).getSoundWrong().isEmpty() ) {
                            AudioUtils.getInstance(activity).downloadAndPlayURLWithKey(activity, "game_sound_wrong", ItemSetting.getInstance(activity).getSoundWrong());
                        }
                        else {
                            AudioUtils.playSound(activity, R.raw.wrong);
                        }
                        // A wrong tap is reported after only 1 ms and taps are re-enabled, so the
                        // player can try again in the same round.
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
                    // Redraws the grid so the tapped card's new CORRECT or WRONG status appears.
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
        // Both buttons go to onClick, which tells them apart by view id.
        imgSoundSlow.setOnClickListener(this);
        imgSound.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Running this on every attach means a recreated fragment gets its Activity and its host
        // listener back without a new setGameInterface call.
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
        // Nulled on detach; the posted callbacks check for null, so a result that arrives later is
        // dropped instead of reaching a gone host.
        gameInterface = null;
    }

    private GameInterface gameInterface;

    /**
     * Sets the host directly; a later onAttach overwrites it whenever the context implements
     * GameInterface.
     */
    public void setGameInterface(GameInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    @Override
    public void onClick(View view) {
        // Both buttons always replay the target card, not the tapped option, and each resets the
        // shared player before starting.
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
                AudioUtils.getInstance(activity).playAudioAssetsSlow(activity,itemCardCorrect, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                    }
                });
                break;
        }
    }
}
