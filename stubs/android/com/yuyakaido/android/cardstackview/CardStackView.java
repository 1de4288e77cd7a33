// Stand-in for CardStackView (1.x as the app calls it): shows the views of an ArrayAdapter's items
// as a stack, the item at the top index in front and the next two slightly lower and smaller behind.
// Dragging the top card reports onCardDragging; letting it go past a quarter of the width swipes it
// off (onCardSwiped, the top index moves on), otherwise it goes back (onCardMovedToOrigin).
// swipe(direction, animator) runs the caller's animation on the top view and then moves on; pop()
// brings back the card before the top one (onCardPop). A tap on the stack reports onCardClicked.
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

public class CardStackView extends FrameLayout {

    public interface CardEventListener {
        void onCardDragging(float percentX, float percentY);

        void onCardSwiped(Quadrant quadrant);

        void onCardReversed();

        void onCardMovedToOrigin();

        void onCardClicked(int index);

        void onCardPop(int index);
    }

    private static final int VISIBLE_COUNT = 3;

    private final int touchSlop;
    private ArrayAdapter<?> adapter;
    private CardEventListener cardEventListener;
    private int topIndex;
    private View topView;
    private float downX;
    private float downY;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showCards();
        }

        @Override
        public void onInvalidated() {
            showCards();
        }
    };

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        topIndex = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        showCards();
    }

    public void setCardEventListener(CardEventListener cardEventListener) {
        this.cardEventListener = cardEventListener;
    }

    public int getTopIndex() {
        return topIndex;
    }

    public View getTopView() {
        return topView;
    }

    /** Runs the given animation (already aimed at the top view) and then swipes the card off. */
    public void swipe(final SwipeDirection direction, AnimatorSet animatorSet) {
        if (topView == null) {
            return;
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                moveToNext(quadrantOf(direction));
            }
        });
        animatorSet.start();
    }

    /** Brings back the card swiped before the top one. */
    public void pop() {
        if (adapter == null || topIndex == 0) {
            return;
        }
        topIndex--;
        showCards();
        if (cardEventListener != null) {
            cardEventListener.onCardPop(topIndex);
        }
    }

    private void moveToNext(Quadrant quadrant) {
        topIndex++;
        showCards();
        if (cardEventListener != null) {
            cardEventListener.onCardSwiped(quadrant);
        }
    }

    private void showCards() {
        removeAllViews();
        topView = null;
        if (adapter == null) {
            return;
        }
        float step = 8 * getResources().getDisplayMetrics().density;
        int last = Math.min(topIndex + VISIBLE_COUNT, adapter.getCount()) - 1;
        for (int i = last; i >= topIndex; i--) {
            View card = adapter.getView(i, null, this);
            int depth = i - topIndex;
            card.setTranslationY(depth * step);
            card.setScaleX(1f - depth * 0.04f);
            card.setScaleY(1f - depth * 0.04f);
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            topView = card;
        }
    }

    private static Quadrant quadrantOf(SwipeDirection direction) {
        switch (direction) {
            case Right:
                return Quadrant.BottomRight;
            case Top:
                return Quadrant.TopLeft;
            case Bottom:
                return Quadrant.BottomRight;
            default:
                return Quadrant.BottomLeft;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return topView != null && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (topView == null) {
            return false;
        }
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(dx, dy) <= touchSlop) {
                    return true;
                }
                dragging = true;
                topView.setTranslationX(dx);
                topView.setTranslationY(dy);
                topView.setRotation(20f * dx / Math.max(1, getWidth()));
                if (cardEventListener != null) {
                    // The values reported here are the raw drag distance over the full width and
                    // height, with no clamp, unlike the library, which reports twice the
                    // horizontal drag over the width, clamped to -1..1.
                    cardEventListener.onCardDragging(dx / Math.max(1, getWidth()), dy / Math.max(1, getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                    return true;
                }
                dragging = false;
                if (Math.abs(dx) > getWidth() / 4f) {
                    final Quadrant quadrant = dy < 0 ? (dx < 0 ? Quadrant.TopLeft : Quadrant.TopRight)
                            : (dx < 0 ? Quadrant.BottomLeft : Quadrant.BottomRight);
                    topView.animate().translationX(Math.signum(dx) * getWidth() * 1.5f).setDuration(200)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    moveToNext(quadrant);
                                }
                            }).start();
                } else {
                    topView.animate().translationX(0f).translationY(0f).rotation(0f).setDuration(200)
                            .setListener(null).start();
                    if (cardEventListener != null) {
                        cardEventListener.onCardDragging(0f, 0f);
                        cardEventListener.onCardMovedToOrigin();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (cardEventListener != null && adapter != null && topIndex < adapter.getCount()) {
            cardEventListener.onCardClicked(topIndex);
        }
        return handled;
    }
}
