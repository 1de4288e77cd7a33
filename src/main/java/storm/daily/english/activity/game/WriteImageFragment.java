/*
 * A spelling round for one target card. The player picks the card from a grid of up to four answer
 * cards, and spells its name by tapping shuffled letter tiles under its photo. newInstance puts
 * the cards in the arguments and onCreate reads them back. onViewCreated binds the views and runs
 * initData, which chooses the answer set in checkAvailable and then builds the letter board in
 * initRecyclerViewLetter. Results go to gameInterface, which comes from the host in onAttach or
 * from setGameInterface. canClick gates card taps, while valuesInput and countWrong hold the
 * spelling progress that the letter handler reads and updates.
 */
package storm.daily.english.activity.game;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.adapter.Game4AnswerAdapter;
import storm.daily.english.adapter.LetterAdapter;
import storm.daily.english.model.GameStatus;
import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemLetter;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.utils.AudioUtils;
import storm.daily.english.utils.DeviceInfo;

/**
 * The fragment is its own click listener, so both sound icons and the skip button share the one
 * switch in onClick.
 */
public class WriteImageFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.recyclerGame)
    RecyclerView recyclerGame;
    @BindView(R.id.tvCardName)
    TextView tvCardName;
    @BindView(R.id.tvPronounce)
    TextView tvPronounce;
    @BindView(R.id.imgSound)
    ImageView imgSound;
    /**
     * This is the pool of candidate cards. checkAvailable shuffles it and cuts it down to the
     * answer set.
     */
    List<ItemCard> listCards = new ArrayList<>();
    @BindView(R.id.recyclerLetter)
    RecyclerView recyclerLetter;
    @BindView(R.id.imgHeart1)
    ImageView imgHeart1;
    @BindView(R.id.edtCardName)
    EditText edtCardName;
    @BindView(R.id.imgPhoto)
    ImageView imgPhoto;
    @BindView(R.id.imgSoundSlow)
    ImageView imgSoundSlow;
    @BindView(R.id.btnSkip)
    Button btnSkip;
    @BindView(R.id.imgHeart2)
    ImageView imgHeart2;
    @BindView(R.id.imgHeart3)
    ImageView imgHeart3;
    /**
     * This receives the round's outcome and may be null, so every call to it is checked first.
     */
    private GameInterface gameInterface;
    Game4AnswerAdapter adapter;
    /**
     * Other cards are matched to this one by card id, not by object identity.
     */
    ItemCard itemCardCorrect;
    /**
     * This blocks further card taps until a delayed callback sets it back: 1000 ms after a right
     * pick, 1 ms after a wrong one.
     */
    boolean canClick = true;
    /**
     * The answer cards shown in the grid, at most four.
     */
    List<ItemCard> listBindData = new ArrayList<>();
    /**
     * One tile for each character of the target card's name.
     */
    List<ItemLetter> listLetter = new ArrayList<>();
    Activity activity;
    LetterAdapter letterAdapter;
    /**
     * The lowercase prefix of the card name spelled so far, used to check each next letter tap.
     */
    String valuesInput = "";
    /**
     * The number of wrong letter taps. Counts 0, 1 and 2 take away hearts 3, 2 and 1 in turn.
     */
    int countWrong = 0;

    /**
     * When arguments exist, onCreate replaces listCards from them, so a list set here before
     * onCreate does not last.
     */
    public void setListCards(List<ItemCard> listCards) {
        this.listCards = listCards;
    }

    /**
     * The target card is passed on its own and need not be in listAdd, because checkAvailable adds
     * it when it is absent.
     */
    public static WriteImageFragment newInstance(ItemCard itemCard, List<ItemCard> listAdd) {
        WriteImageFragment fragment = new WriteImageFragment();
        for (ItemCard item : listAdd) {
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
        if (getArguments() != null) {
            itemCardCorrect = (ItemCard) getArguments().getSerializable("ITEM_CARD");
            // Copying into a new ArrayList gives a list that can grow and shrink, whatever list
            // type came back from the Bundle.
            listCards = new ArrayList<>((List<ItemCard>) getArguments().getSerializable("LIST_CARDS"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_write_image, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen first, because initData writes to the bound views at once.
        ButterKnife.bind(this, view);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Example: a pool of 6 is shuffled and the first 4 become the answer set; if the target is not
     * among them, the first is dropped and the target appended, still 4. Because subList is a
     * view, that remove and add also change listCards.
     */
    private void checkAvailable() {
        // Shuffling first gives each round a different set of distractors.
        Collections.shuffle(listCards);
        if (listCards.size() > 3) {
            listBindData = listCards.subList(0, 4);
        } else {
            listBindData = listCards;
        }
        boolean isContain = false;
        for (ItemCard item : listBindData) {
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
     * initData marks each answer card right or wrong by card id and resets its status.
     */
    private void initData() {
        checkAvailable();
        for (ItemCard item : listBindData) {
            if (item.getCardId() == itemCardCorrect.getCardId()) {
                item.setCorrect(true);
            } else {
                item.setCorrect(false);
            }
            item.setGameStatus(GameStatus.DEFAULT);
        }
        // This second shuffle stops the target, which checkAvailable may have appended, from
        // always sitting in the last cell.
        Collections.shuffle(listBindData);
        tvCardName.setText(itemCardCorrect.getCardName());
        tvPronounce.setText(itemCardCorrect.getCardPronounce());
        // The copy is shallow, so the adapter's rows are the same ItemCard objects whose status
        // the click handler changes.
        adapter = new Game4AnswerAdapter(activity, new ArrayList<ItemCard>(listBindData), Glide.with(WriteImageFragment.this));
        recyclerGame.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerGame.setAdapter(adapter);
        adapter.setOnItemClickListener(new Game4AnswerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, final ItemCard itemCard) {
                if (canClick) {
                    canClick = false;
                    if (itemCard.getCardId() == itemCardCorrect.getCardId()) {
                        itemCard.setGameStatus(GameStatus.CORRECT);
                        // The card's own audio plays only when it has a non-empty sound.
                        if (itemCard.getSound() != null && itemCard.getSound() != null && !itemCard.getSound().isEmpty()) {
                            AudioUtils.getInstance(activity).resetComplete();
                            AudioUtils.getInstance(activity).playAudioAssets(activity, itemCard, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {

                                }
                            });
                        }
                        // onCorrect is reported a second later, leaving time for the CORRECT
                        // highlight and the sound.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (gameInterface != null) gameInterface.onCorrect(itemCard);
                                canClick = true;
                            }
                        }, 1000);
                    } else {
                        itemCard.setGameStatus(GameStatus.WRONG);
                        // The wrong-answer sound comes from the settings URL, cached under a key,
                        // when one is set. Otherwise the bundled raw sound plays.
                        if (ItemSetting.getInstance(activity) != null && !ItemSetting.getInstance(activity).getSoundWrong().isEmpty()) {
                            AudioUtils.getInstance(activity).downloadAndPlayURLWithKey(activity, "game_sound_wrong", ItemSetting.getInstance(activity).getSoundWrong());
                        } else {
                            AudioUtils.playSound(activity, R.raw.wrong);
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (gameInterface != null) gameInterface.onWrong(itemCard);
                                canClick = true;
                            }
                        }, 1);
                    }
                    // The redraw happens at once, before the delayed callbacks run, so the new
                    // status shows right away.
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
        btnSkip.setOnClickListener(this);
        initRecyclerViewLetter();

    }

    /**
     * This loads the photo, sizes it, builds the letter tiles and fills the name field with one
     * underscore per character.
     */
    void initRecyclerViewLetter() {
        edtCardName.setText("");
        edtCardName.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
        // Example: an image name "cat" loads "cat.jpg", while "cat.jpeg" is used as it is.
        Uri uri = Uri.parse("file:///android_asset/image/" + itemCardCorrect.getItemImageList().get(0).getImage() + ".jpg");
        if (itemCardCorrect.getItemImageList().get(0).getImage().endsWith(".jpeg")) {
            uri = Uri.parse("file:///android_asset/image/" + itemCardCorrect.getItemImageList().get(0).getImage());
        }


        Glide.with(activity).load(uri).dontAnimate().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.ic_place_holder_loading)
                .listener(new RequestListener<Uri, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // If the first load fails, the same name is tried with an upper-case
                        // ".JPG".
                        Uri uri = Uri.parse("file:///android_asset/image/" + itemCardCorrect.getItemImageList().get(0).getImage() + ".JPG");
                        Glide.with(activity).load(uri).dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imgPhoto);
                        // Returning true tells Glide the failure is handled here, so it does not
                        // put up its own error result.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imgPhoto);
        int width = DeviceInfo.getPixelWidth(activity);
        // Integer division comes first: a width of 1080 gives 108 * 7 = 756 pixels, about 70% of
        // the width.
        imgPhoto.getLayoutParams().height = width / 10 * 7;
        recyclerLetter.setLayoutManager(new GridLayoutManager(activity, 6));
        listLetter.clear();
        valuesInput = "";
        countWrong = 0;
        // Letters are lowercased to match the lowercased name. A space becomes a visible mark so
        // the tile can be seen.
        for (char item : itemCardCorrect.getCardName().toCharArray()) {
            if ((item + "").equalsIgnoreCase(" ")) {
                listLetter.add(new ItemLetter(GameStatus.DEFAULT, "␣"));
            } else {
                listLetter.add(new ItemLetter(GameStatus.DEFAULT, (item + "").toLowerCase()));
            }
        }
        Collections.shuffle(listLetter);
        letterAdapter = new LetterAdapter(activity, listLetter);
        recyclerLetter.setAdapter(letterAdapter);
        // The field starts with one underscore per character, for example 9 underscores for "Ice
        // cream".
        for (int i = 0; i < itemCardCorrect.getCardName().length(); i++) {
            edtCardName.append("_");
        }
        letterAdapter.setOnItemClickListener(new LetterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemLetter itemLetter) {
                // Tiles already marked CORRECT ignore taps, so each letter counts only once.
                if (itemLetter.getGameStatus() != GameStatus.CORRECT) {
                    String cardName = itemLetter.getLetter();
                    // The visible mark is turned back into a real space before the prefix check.
                    if (cardName.equalsIgnoreCase("␣")) {
                        cardName = " ";
                    }

                    // Example: for "Ice cream" with "ice" spelled, tapping the space tile gives
                    // "ice ", a prefix, so it is accepted; tapping "c" gives "icec", which is not
                    // a prefix, so the tap is marked wrong. Any tile with the right letter is
                    // accepted.
                    if (itemCardCorrect.getCardName().toLowerCase().startsWith(valuesInput + cardName)) {
                        valuesInput = valuesInput + cardName;
                        // This is how many underscores remain. After "ice " it is 9 - 4 = 5.
                        int number_ = itemCardCorrect.getCardName().length() - valuesInput.length();
                        edtCardName.setText(valuesInput);
                        for (int i = 0; i < number_; i++) {
                            edtCardName.append("_");
                        }
                        itemLetter.setGameStatus(GameStatus.CORRECT);
                    } else {
                        itemLetter.setGameStatus(GameStatus.WRONG);
                        if (countWrong == 0) {
                            Animation myFadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.zoom_out_400);
                            imgHeart3.startAnimation(myFadeInAnimation);
                        } else if (countWrong == 1) {
                            Animation myFadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.zoom_out_400);
                            imgHeart2.startAnimation(myFadeInAnimation);
                        } else if (countWrong == 2) {
                            Animation myFadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.zoom_out_400);
                            imgHeart1.startAnimation(myFadeInAnimation);
                            // After the third miss, onWrongAndNext is reported 500 ms later. Later
                            // misses only raise countWrong and play the sound.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (gameInterface != null) {
                                        gameInterface.onWrongAndNext(itemCardCorrect);
                                    }
                                }
                            }, 500);
                        }
                        countWrong++;
                        if (ItemSetting.getInstance(activity) != null && !ItemSetting.getInstance(activity).getSoundWrong().isEmpty()) {
                            AudioUtils.getInstance(activity).downloadAndPlayURLWithKey(activity, "game_sound_wrong", ItemSetting.getInstance(activity).getSoundWrong());
                        } else {
                            AudioUtils.playSound(activity, R.raw.wrong);
                        }
                    }
                    // This check runs after every tap. onCorrect is reported only when the card's
                    // audio finishes playing.
                    if (itemCardCorrect.getCardName().toLowerCase().equalsIgnoreCase(valuesInput)) {
                        AudioUtils.getInstance(activity).resetComplete();
                        AudioUtils.getInstance(activity).playAudioAssets(activity, itemCardCorrect, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                if (gameInterface != null) {
                                    gameInterface.onCorrect(itemCardCorrect);
                                }
                            }
                        });
                    }
                    letterAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onMenuClick(int position, ItemLetter itemLetter) {

            }

            @Override
            public void onShareClick(int position, ItemLetter itemLetter) {

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is kept for audio, Glide, settings and animations.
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
        // Clearing this makes the delayed callbacks skip reporting once the fragment has left its
        // host.
        gameInterface = null;
    }

    /**
     * If the host implements GameInterface, onAttach replaces any value set here before the
     * fragment attaches.
     */
    public void setGameInterface(GameInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgSound:
                AudioUtils.getInstance(activity).resetComplete();
                // Both sound buttons reset the player before replaying the target card, normally
                // or slowly.
                AudioUtils.getInstance(activity).playAudioAssets(activity, itemCardCorrect, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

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
            case R.id.btnSkip:
                if (gameInterface != null) {
                    // The skip reports the target card, with no change to hearts or progress.
                    gameInterface.onSkip(itemCardCorrect);
                }
                break;
        }
    }
}
