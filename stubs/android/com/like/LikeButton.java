// Stand-in for LikeButton: an ImageView that toggles liked/unliked on each click and calls the
// OnLikeListener's liked/unLiked; setLiked sets the state without calling. The two states are
// shown by two plain shapes drawn in code (a filled red dot for liked, a grey ring for not).
package com.like;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LikeButton extends ImageView {

    private final GradientDrawable likedDrawable = new GradientDrawable();
    private final GradientDrawable unlikedDrawable = new GradientDrawable();
    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        likedDrawable.setShape(GradientDrawable.OVAL);
        likedDrawable.setColor(0xFFE53935);
        likedDrawable.setSize(size, size);
        unlikedDrawable.setShape(GradientDrawable.OVAL);
        unlikedDrawable.setColor(0x00000000);
        unlikedDrawable.setStroke(Math.max(1, size / 8), 0xFF9E9E9E);
        unlikedDrawable.setSize(size, size);
        setScaleType(ScaleType.CENTER_INSIDE);
        setClickable(true);
        setImageDrawable(unlikedDrawable);
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setImageDrawable(liked ? likedDrawable : unlikedDrawable);
    }

    public boolean isLiked() {
        return liked;
    }

    @Override
    public boolean performClick() {
        setLiked(!liked);
        if (onLikeListener != null) {
            if (liked) {
                onLikeListener.liked(this);
            } else {
                onLikeListener.unLiked(this);
            }
        }
        return super.performClick();
    }
}
