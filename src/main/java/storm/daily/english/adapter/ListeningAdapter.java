/*
 * Lists ItemListening entries, mixing normal rows with advertisement rows. An entry whose
 * getItemAdvertisment() is non-null gets an ad layout. Every other entry gets a name row with a
 * rating and, once quiz counts exist, its correct and wrong totals. getItemViewType picks the type
 * from the entry, onCreateViewHolder inflates include_ad_small or item_listening to match, and
 * onBindViewHolder fills only normal rows. Quiz counts are read from Pref under keys built from
 * the entry's listening id, so each row shows whatever was last stored there.
 */
package storm.daily.english.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.CommonType;
import storm.daily.english.model.ItemListening;
import storm.daily.english.utils.Pref;

/**
 * Typed on the base RecyclerView.ViewHolder because two holder classes share this list.
 */
public class ListeningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private List<ItemListening> mDataSet;

    public ListeningAdapter(Context gContext, List<ItemListening> mDataSet) {
        this.mContext = gContext;
        this.mDataSet = mDataSet;
    }

    OnItemClickListener onItemClickListener;

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on whether the entry carries an advertisement. It must agree
        // with the layout choice in onCreateViewHolder and the casts in onBindViewHolder.
        if (mDataSet.get(position).getItemAdvertisment() == null) {
            return CommonType.NORMAL.getValues();
        } else {
            return CommonType.ADVERTISMENT.getValues();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == CommonType.ADVERTISMENT.getValues()) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.include_ad_small, parent, false);
            holder = new ViewHolderAds(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_listening, parent, false);
            holder = new ViewHolder(v);
            // Only the normal holder is bound with ButterKnife; ViewHolderAds just keeps the raw
            // view in its own field.
            ButterKnife.bind(holder, v);
        }
        return holder;
    }


    /**
     * Holds the inflated ad view; onBindViewHolder fills nothing into it.
     */
    public class ViewHolderAds extends RecyclerView.ViewHolder {

        View view;

        public ViewHolderAds(View v) {
            super(v);
            view = v;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        final ItemListening itemListening = mDataSet.get(position);

        // The holder's own view type was set from getItemViewType for this position, so each cast
        // matches the holder class built in onCreateViewHolder.
        if (viewHolder.getItemViewType() == CommonType.ADVERTISMENT.getValues()) {

            ViewHolderAds holderView = (ViewHolderAds) viewHolder;
        } else {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Starting rating is 1 when getResult() is exactly 5 and 0 otherwise. It is
            // overwritten below when quiz counts exist.
            if (itemListening.getResult() == 5) {
                holder.ratingBar.setRating(1);
            } else {
                holder.ratingBar.setRating(0);
            }
            // The score text is cleared on every bind, so a recycled holder shows no old score.
            holder.tvScrore.setText("");
            // getName() must not be null, since trim is called on it.
            holder.tvName.setText(itemListening.getName().trim());

            holder.lnlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(position, itemListening);
                }
            });


            // Missing keys read as 0, so the result panel stays hidden until a count has been
            // stored. An entry with listening id 7 reads PREF_QUIZ_WRONG7 and PREF_QUIZ_CORRECT7.
            if (Pref.getInt("PREF_QUIZ_WRONG" + itemListening.getListeningId(), 0) == 0
                    && Pref.getInt("PREF_QUIZ_CORRECT" + itemListening.getListeningId(), 0) == 0) {
                holder.lnlResultTest.setVisibility(View.GONE);
            } else {
                holder.lnlResultTest.setVisibility(View.VISIBLE);
                holder.tvCorrect.setText(Pref.getInt("PREF_QUIZ_CORRECT" + itemListening.getListeningId(), 0) + "");
                holder.tvWrong.setText(Pref.getInt("PREF_QUIZ_WRONG" + itemListening.getListeningId(), 0) + "");

                int correct = Pref.getInt("PREF_QUIZ_CORRECT" + itemListening.getListeningId(), 0);
                int wrong = Pref.getInt("PREF_QUIZ_WRONG" + itemListening.getListeningId(), 0);

                if (wrong == 0 && correct == 0) {
                    holder.ratingBar.setRating(1);
                } else {
                    // The rating is the share of correct answers scaled to five stars. For
                    // example, 3 correct and 1 wrong gives 3 / 4 = 0.75, which becomes a rating of
                    // 3.75.
                    float resu = ((float) correct) / (correct + wrong);
                    holder.ratingBar.setRating(5 * resu);
                }
            }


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
     * Only onItemClick is called by this adapter; the other two methods must still be implemented
     * by any listener.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ItemListening item);

        void onMenuClick(int position, ItemListening item);

        void onShareClick(int position, ItemListening item);
    }

    /**
     * Holder for normal rows only. Its package-private fields are assigned by the binding class in
     * the same package.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.tvScrore)
        public TextView tvScrore;
        @BindView(R.id.lnlRoot)
        public LinearLayout lnlRoot;

        @BindView(R.id.lnlResultTest)
        LinearLayout lnlResultTest;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;

        @BindView(R.id.tvCorrect)
        TextView tvCorrect;
        @BindView(R.id.tvWrong)
        TextView tvWrong;

        public ViewHolder(View v) {
            super(v);
        }
    }


}
