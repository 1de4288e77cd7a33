/*
 * Supplies ViewPager pages for the lesson screen, one card page per CardItem, and exposes each
 * live page's CardView for shadow and scale effects. mData and mViews grow together, so mViews
 * keeps one slot per item. Each slot is null until instantiateItem inflates its page, and
 * destroyItem clears it again. Page 0 is an overview whose done mark comes from a saved
 * preference. Every other page shows its words, a progress label and a score from the cards'
 * correct counts. START taps go to the listener with the page position.
 */
package storm.daily.english.activity.lesson;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.ItemCard;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.Pref;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    private List<CardItem> mData;
    /**
     * Holds the CardView of each attached page, or null; indexes match mData.
     */
    private List<CardView> mViews;
    /**
     * Stays zero until the first page is built, then holds that card's elevation.
     */
    private float mBaseElevation;
    Context context;
    OnItemClickListener listener;

    public List<CardItem> getListCard() {
        return mData;
    }

    public CardPagerAdapter(Context context) {
        this.context = context;
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    public void addCardItem(CardItem item) {
        mViews.add(null);
        mData.add(item);
    }

    /**
     * The null slot is appended, not inserted at pos. This keeps the sizes equal, and it is enough
     * while every slot is still null, before the pager builds pages.
     */
    public void addCardItem(CardItem item, int pos) {
        mViews.add(null);
        mData.add(pos, item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so the match is by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final CardItem item = mData.get(position);

        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_lesson, container, false);

        container.addView(view);
        bind(mData.get(position), view, position);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        // Zero means "not read yet", so the first card built fixes the base elevation for all
        // later pages.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // CardView reserves shadow room for this maximum, eight times the base, so the card can
        // later be raised up to it.
        cardView.setMaxCardElevation(mBaseElevation
                * MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mViews.set(position, null);
    }

    private void bindAds(final CardItem item, final CardView cardView, final int position) {
    }

    private void bind(final CardItem item, final View view, final int position) {
        TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        TextView contentTextView = (TextView) view.findViewById(R.id.contentTextView);
        TextView tvLesson = (TextView) view.findViewById(R.id.tvLesson);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);

        Button btnStart = (Button) view.findViewById(R.id.btnStart);
        final ImageView imgDone = (ImageView) view.findViewById(R.id.tvDone);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });

        // On position 0, item.getItemSubTopic() must be set, because its name and id are read.
        if (position == 0) {
            tvLesson.setText("OVERVIEWS");
            titleTextView.setText("");
            contentTextView.setText("Click START button to review \"" + item.getItemSubTopic().getName() + "\" vocabulary");

            // The key joins the prefix and the sub-topic id, so id 7 reads "PREF_DONE_FLASHCARD7".
            if (Pref.getBoolean("PREF_DONE_FLASHCARD" + item.getItemSubTopic().getSubTopicId(), false)) {
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_checked, 0);
                imgDone.setVisibility(View.VISIBLE);
            } else {
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                imgDone.setVisibility(View.INVISIBLE);
            }

            ratingBar.setVisibility(View.GONE);
        } else {
            // Page 0 is not counted: with an overview and three lessons, the second lesson shows
            // "2/3".
            titleTextView.setText(position + "/" + (mData.size() - 1));
            contentTextView.setText(item.getContent());
            tvLesson.setText(item.getTitle());

            // The ratio check below sets this drawable again and runs later, so it decides what
            // shows.
            if (item.getItemSubTopic().getPercent() == 100) {
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_checked, 0);
            } else {
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            int correct = 0;
            for (ItemCard itemCard : item.getItemCardList()) {
                correct += itemCard.getCorrectCountInDB();
            }

            // The divisor uses integer math, and 4/5 for one word. For 6 words, 6*4/5 = 4, so 20
            // correct gives 5.0, which shows the done icon. The same ratio drives the check mark
            // (> 3) and the star rating.
            if (correct / Math.max(Constants.COUNT_LESSONS / 5f, item.getItemCardList().size() * Constants.COUNT_LESSONS / 5) > 4.8) {
                imgDone.setVisibility(View.VISIBLE);
            } else {
                imgDone.setVisibility(View.INVISIBLE);
            }

            if (correct / Math.max(Constants.COUNT_LESSONS / 5f, item.getItemCardList().size() * Constants.COUNT_LESSONS / 5) > 3) {
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_checked, 0);
            } else {
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            if (correct == 0) {
                ratingBar.setVisibility(View.GONE);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
            }
            // The bar is hidden when nothing is correct, but it still gets the ratio as its
            // rating.
            ratingBar.setRating(correct / Math.max(Constants.COUNT_LESSONS / 5f, item.getItemCardList().size() * Constants.COUNT_LESSONS / 5));
        }
    }

    /**
     * Built pages read this field on each click, so a listener set after pages exist still
     * receives the clicks.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, CardItem item);

        void onMenuClick(int pos, CardItem item);
    }
}
