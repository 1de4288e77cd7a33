/*
 * Shows one vocabulary sub-topic as a pager of lesson cards and starts the games or the detail
 * screen from them. initData splits the sub-topic's cards into lessons of about six words. Each
 * lesson gets a CardItem with its own ItemSubTopic holding the id, image and name, and an overview
 * card goes in front. EventBus events update correct counts on the ItemCard objects. onResume then
 * rebuilds the adapter so scores are recomputed, and returns to the page last tapped.
 */
package storm.daily.english.activity.lesson;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import storm.daily.english.R;
import storm.daily.english.activity.detail.DetailActivity;
import storm.daily.english.activity.game.Game4AnswerActivity;
import storm.daily.english.activity.game.GameActivity;
import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemSubTopic;
import storm.daily.english.model.MessageEvent;
import storm.daily.english.utils.LogUtils;

public class LessonActivity extends AppCompatActivity {
    public static String stadawerwec24c = "sample";
    private ShadowTransformer mCardShadowTransformer;
    private CardPagerAdapter mCardAdapter;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.includeAds)
    RelativeLayout includeAds;
    @BindView(R.id.imgHeader)
    ImageView imgHeader;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    List<ItemCard> itemCardList;
    private ItemSubTopic itemSubTopic;
    /**
     * Page index saved when START is tapped, restored in onResume.
     */
    int currentPage = 0;

    Activity activity = this;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);
        ButterKnife.bind(this);

        tvTitle.setText("LESSON");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        imgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, Game4AnswerActivity.class);
                intent.putExtra("ITEM_GROUP", itemSubTopic);
                startActivity(intent);
            }
        });

        initAd();
        initData();
    }

    void initAd() {
    }

    private void initData() {
        mCardAdapter = new CardPagerAdapter(this);
        // Position 0 opens DetailActivity with the full sub-topic; other pages open GameActivity
        // with only that lesson's sub-topic copy.
        mCardAdapter.setListener(new CardPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, CardItem item) {
                if (pos == 0) {
                    Intent intent = new Intent(activity, DetailActivity.class);
                    intent.putExtra("ITEM_GROUP", itemSubTopic);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LessonActivity.this, GameActivity.class);
                    intent.putExtra("ITEM_GROUP", item.getItemSubTopic());
                    startActivity(intent);
                }

                // Recorded so onResume can scroll back to this page.
                currentPage = viewPager.getCurrentItem();
            }

            @Override
            public void onMenuClick(int pos, CardItem item) {

            }
        });

        if (getIntent() != null && getIntent().hasExtra("ITEM_GROUP")) {
            itemSubTopic = (ItemSubTopic) getIntent().getSerializableExtra("ITEM_GROUP");
            itemCardList = itemSubTopic.getItemCardList();

            // The header image is a PNG in the app's assets under image/, named by the sub-topic's
            // image field.
            Uri uri = Uri.parse("file:///android_asset/image/" + itemSubTopic.getImage() + ".png");
            tvTitle.setText(itemSubTopic.getName().toUpperCase());

            Glide.with(this).load(uri).dontAnimate().centerCrop().placeholder(R.mipmap.ic_place_holder_loading)
                    .into(imgHeader);

            CardItem cardItem;
            String content;
            List<ItemCard> itemTMP = new ArrayList<>();

            // The first lesson is flushed at i = 6 and so holds seven cards (0..6); later lessons
            // flush every six (7..12, 13..18). When the last index is not itself a flush, the
            // remainder is handled there. With 10 cards, cards 7..9 are three, fewer than five, so
            // they join the first lesson.
            for (int i = 0; i < itemCardList.size(); i++) {
                itemTMP.add(itemCardList.get(i));

                if (i % 6 == 0 && i != 0) {
                    cardItem = new CardItem();
                    cardItem.setTitle("LESSON");
                    cardItem.getItemCardList().addAll(itemTMP);
                    content = "";
                    int j = 0;
                    for (ItemCard itemCard : itemTMP) {
                        if (j == 0) {
                            content = itemCard.getCardName();
                        } else {
                            content += ", " + itemCard.getCardName();
                        }
                        j++;
                    }
                    cardItem.setContent(content);
                    // Each lesson gets a fresh sub-topic carrying only its own cards, which is
                    // what GameActivity receives.
                    ItemSubTopic itemSubTopic = new ItemSubTopic();
                    itemSubTopic.setSubTopicId(this.itemSubTopic.getSubTopicId());
                    itemSubTopic.setImage(this.itemSubTopic.getImage());
                    itemSubTopic.setName(this.itemSubTopic.getName());
                    itemSubTopic.setItemCardList(itemTMP);
                    cardItem.setItemSubTopic(itemSubTopic);
                    mCardAdapter.addCardItem(cardItem);
                    itemTMP = new ArrayList<>();
                } else if (i == itemCardList.size() - 1 && itemTMP.size() <= 6) {
                    // A short remainder is merged into the previous lesson card, if there is one
                    if (itemTMP.size() < 5 && mCardAdapter.getCount() > 0) {
                        // Both the card's own list, which the CardPagerAdapter rating counts, and
                        // its sub-topic's list, which the game receives, get the extra cards. The
                        // names are appended after the existing content with a leading ", ". With
                        // 15 cards, cards 13 and 14 join the 7..12 lesson, which then has eight
                        // words.
                        cardItem = mCardAdapter.getListCard().get(mCardAdapter.getCount() - 1);
                        cardItem.getItemSubTopic().getItemCardList().addAll(itemTMP);
                        cardItem.getItemCardList().addAll(itemTMP);
                        content = "";
                        for (ItemCard itemCard : itemTMP) {
                            content += ", " + itemCard.getCardName();
                        }
                        cardItem.setContent(cardItem.getContent().concat(content));
                    } else {
                        // Taken for a remainder of five or when no lesson exists yet. For example,
                        // twelve cards give lessons of seven and five, and three cards give one
                        // lesson of three.
                        cardItem = new CardItem();
                        cardItem.setTitle("LESSON");
                        cardItem.getItemCardList().addAll(itemTMP);
                        content = "";
                        int j = 0;
                        for (ItemCard itemCard : itemTMP) {
                            if (j == 0) {
                                content = itemCard.getCardName();
                            } else {
                                content += ", " + itemCard.getCardName();
                            }
                            j++;
                        }
                        cardItem.setContent(content);
                        ItemSubTopic itemSubTopic = new ItemSubTopic();
                        itemSubTopic.setSubTopicId(this.itemSubTopic.getSubTopicId());
                        itemSubTopic.setImage(this.itemSubTopic.getImage());
                        itemSubTopic.setName(this.itemSubTopic.getName());
                        itemSubTopic.setItemCardList(itemTMP);
                        cardItem.setItemSubTopic(itemSubTopic);
                        mCardAdapter.addCardItem(cardItem);
                        itemTMP = new ArrayList<>();
                    }
                }
            }
        }

        // The overview is inserted at index 0 after the lessons, so lessons sit on pages 1 onward.
        // Its sub-topic has no card list, since page 0 reads only the name and id. The
        // "ITEM_GROUP" extra is read here whether or not the branch above ran.
        CardItem cardItem = new CardItem();
        cardItem.setTitle("LESSON");
        ItemSubTopic itemSubTopic = new ItemSubTopic();
        itemSubTopic.setSubTopicId(this.itemSubTopic.getSubTopicId());
        itemSubTopic.setImage(this.itemSubTopic.getImage());
        itemSubTopic.setName(this.itemSubTopic.getName());
        cardItem.setItemSubTopic(itemSubTopic);
        mCardAdapter.addCardItem(cardItem, 0);

        mCardShadowTransformer = new ShadowTransformer(viewPager, mCardAdapter);

        viewPager.setAdapter(mCardAdapter);
        viewPager.setPageTransformer(false, mCardShadowTransformer);
        // Keeps up to 20 pages on each side attached, so their CardViews stay available to the
        // transformer while swiping.
        viewPager.setOffscreenPageLimit(20);
        mCardShadowTransformer.enableScaling(true);
    }

    /**
     * Runs on the main thread. Each entry of itemCardList with a matching id takes the new count.
     * The lessons hold these same ItemCard objects, so the next initData scores them with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        LogUtils.e("devlog", "onMessageEvent == ");
        if (event.getItemCard() != null) {
            for (ItemCard itemCard : itemCardList) {
                if (itemCard.getCardId() == event.getItemCard().getCardId()) {
                    itemCard.setCorrectCountInDB(event.getItemCard().getCorrectCountInDB());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // mCardAdapter is set in onCreate, so this also runs on the first resume. Each run
        // replaces the pager's adapter with freshly built cards.
        if (mCardAdapter != null) {
            initData();
            viewPager.setCurrentItem(currentPage);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(currentPage, true);
                }
            }, 200);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run again before onDestroy while the activity is still registered. EventBus
        // throws on that second register, and this catch logs it.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            LogUtils.e("devlog", "ex = " + ex.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            LogUtils.e("devlog", "ex = " + ex.toString());
        }
    }
}
