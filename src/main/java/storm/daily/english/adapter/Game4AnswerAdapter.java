/*
 * Feeds a RecyclerView of answer cards for a picture quiz. Each row shows the card's first image
 * from the app assets, and an overlay for the card's game status shows a tick, or a cross plus the
 * card name. onCreateViewHolder inflates a row and binds its views through ButterKnife.
 * onBindViewHolder loads the picture, wires the row click to the optional listener, and sets every
 * status view explicitly, so a recycled row never shows leftovers. The RequestManager comes from
 * the caller, so image loads follow that caller's lifecycle.
 */
package storm.daily.english.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemImage;

public class Game4AnswerAdapter extends RecyclerView.Adapter<Game4AnswerAdapter.ViewHolder>  {
    /**
     * Held by reference and not copied; getItemCount and onBindViewHolder read it directly, so the
     * caller must notify the adapter after changing the list.
     */
    private List<ItemCard> mDataSet;
    private Context mContext;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCardName)
        TextView tvCardName;
        @BindView(R.id.imgImage)
        public ImageView imgImage;
        @BindView(R.id.lnlRoot)
        public RelativeLayout lnlRoot;
        @BindView(R.id.imgCorrect)
        ImageView imgCorrect;

        public ViewHolder(View v) {
            super(v);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(int position,  ItemCard itemCard);

        void onMenuClick(int position,  ItemCard itemCard);

        void onShareClick(int position,  ItemCard itemCard);
    }

    /**
     * May stay null; click handlers check it before they call it. Of its three callbacks, this
     * adapter invokes only onItemClick.
     */
    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public Game4AnswerAdapter(Context context, List<ItemCard> dataSet, RequestManager glide) {
        mContext = context;
        mDataSet = dataSet;
        this.glide = glide;
    }

    @Override
    public Game4AnswerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.item_game_4_answer, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // Fills the @BindView fields through the generated
        // Game4AnswerAdapter$ViewHolder_ViewBinding.
        ButterKnife.bind(vh, v);
        return vh;
    }
    RequestManager glide;
    
    /**
     * A card with no images has any pending load cancelled and imgImage cleared, so a recycled
     * holder shows no picture.
     */
    void loadImage(ItemCard itemCard, final ViewHolder viewHolder) {
        if (!itemCard.getItemImageList().isEmpty()) {
            final ItemImage itemImage = itemCard.getItemImageList().get(0);
            Uri uri = Uri.parse("file:///android_asset/image/" + itemImage.getImage() + ".jpg");
            if (itemImage.getImage().endsWith(".jpeg")) {
                uri = Uri.parse("file:///android_asset/image/" + itemImage.getImage());
            }
            glide
                    .load(uri)
                    .dontAnimate()
                    .listener(new RequestListener<Uri, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Fall back to the upper-case extension
                            Uri uri = Uri.parse("file:///android_asset/image/" + itemImage.getImage() + ".JPG");
                            // This retries the same name with ".JPG", and returning true stops
                            // Glide from applying its own error handling to the first request.
                            glide
                                    .load(uri)
                                    .dontAnimate()
                                    .into(viewHolder.imgImage);
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false lets Glide place the decoded drawable into the view
                            // as usual.
                            return false;
                        }
                    })
                    .into(viewHolder.imgImage);
        } else {
            // The pending request is cancelled first, so a late load for a previous card cannot
            // land in this recycled view.
            Glide.clear(viewHolder.imgImage);
            viewHolder.imgImage.setImageDrawable(null);
        }
    }


    @Override   
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ItemCard itemCard = mDataSet.get(position);
       
        loadImage(itemCard,holder);
       
        holder.lnlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The callback receives the position captured at bind time together with the
                    // card.
                    onItemClickListener.onItemClick(position, itemCard);
                }
            }
        });

        switch (itemCard.getGameStatus()) {
            case DEFAULT: {
                holder.imgCorrect.setVisibility(View.GONE);
                holder.tvCardName.setVisibility(View.GONE);
                break;
            }
            case CORRECT: {
                holder.imgCorrect.setVisibility(View.VISIBLE);
                holder.tvCardName.setVisibility(View.GONE);
                // The zoom animation restarts every time a CORRECT row is bound, including on
                // rebinds.
                holder.imgCorrect.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.zoom_in));
                holder.imgCorrect.setBackgroundResource(R.drawable.cicler);
                holder.imgCorrect.setImageResource(R.mipmap.ic_correct);
                break;
            }
            case WRONG: {
                holder.imgCorrect.setVisibility(View.VISIBLE);
                // For a wrong answer the card name is shown next to the cross.
                holder.tvCardName.setVisibility(View.VISIBLE);
                holder.imgCorrect.setBackgroundResource(R.drawable.cicler_wrong);
                holder.imgCorrect.setImageResource(R.mipmap.ic_wrong);
                break;
            }
        }
        // The text is set for every status, even when the label is hidden.
        holder.tvCardName.setText(itemCard.getCardName());
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }
    
    
    
}
