/*
 * Shows letters as tiles whose look follows each ItemLetter's GameStatus. DEFAULT shows a plain
 * tile with the letter, CORRECT shows a plain tile with the letter hidden, and any other status
 * briefly flashes a wrong-letter border. Holders come from item_letter and are bound through
 * ButterKnife. Taps on a tile's root go to the listener set via setOnItemClickListener. Binding a
 * tile in the wrong state also resets that letter's status to DEFAULT, so the flash plays once and
 * a later rebind shows the tile as normal.
 */
package storm.daily.english.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.GameStatus;
import storm.daily.english.model.ItemLetter;

public class LetterAdapter extends RecyclerView.Adapter<LetterAdapter.ViewHolder> {


    private Context mContext;
    private List<ItemLetter> mDataSet;

    public LetterAdapter(Context gContext, List<ItemLetter> mDataSet) {
        this.mContext = gContext;
        this.mDataSet = mDataSet;
    }

    OnItemClickListener onItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_letter, parent, false);
        ViewHolder vh = new ViewHolder(v);
        ButterKnife.bind(vh, v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ItemLetter letter = mDataSet.get(position);
        holder.tvLetter.setText(letter.getLetter());
        holder.viewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position, letter);
            }
        });

        // Every branch sets both the background and the letter's visibility, so a recycled holder
        // shows only the state of its current letter.
        if (letter.getGameStatus() == GameStatus.DEFAULT) {
            holder.viewRoot.setBackgroundResource(R.drawable.border_letter);
            holder.tvLetter.setVisibility(View.VISIBLE);
        } else if (letter.getGameStatus() == GameStatus.CORRECT) {
            holder.viewRoot.setBackgroundResource(R.drawable.border_letter);
            holder.tvLetter.setVisibility(View.GONE);
        } else {
            // flash the wrong-letter border briefly, then reset the status
            Animation myFadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.alpha);
            // The fade animation is loaded from R.anim.alpha anew on each such bind.
            holder.viewRoot.startAnimation(myFadeInAnimation);
            holder.viewRoot.setBackgroundResource(R.drawable.border_letter_wrong);
            holder.tvLetter.setVisibility(View.VISIBLE);
            // A Handler created here posts to the calling thread's looper. After 800 ms it puts
            // the plain border back on this holder's root view.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.viewRoot.setBackgroundResource(R.drawable.border_letter);
                }
            }, 800);
            // This changes the model during binding, so the next bind of this position takes the
            // DEFAULT branch. The caller must set the wrong status again to get another flash.
            letter.setGameStatus(GameStatus.DEFAULT);
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only onItemClick is called by this adapter; onMenuClick and onShareClick are never invoked
     * here.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ItemLetter itemGroup);

        void onMenuClick(int position, ItemLetter itemGroup);

        void onShareClick(int position, ItemLetter itemGroup);
    }

    /**
     * viewRoot is package-private, which is enough for the binding class in the same package to
     * assign it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvLetter)
        public TextView tvLetter;
        @BindView(R.id.viewRoot)
        View viewRoot;

        public ViewHolder(View v) {
            super(v);
        }
    }


}
