/*
 * Lists the available games in a RecyclerView, one row each with the game's name and its image
 * loaded by Glide. Rows are inflated from item_game, and their views are bound by ButterKnife
 * through GameAdapter$ViewHolder_ViewBinding. A tap on a row goes to the optional
 * OnItemClickListener along with the row's position and game.
 */
package storm.daily.english.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.ItemGame;

public class GameAdapter extends RecyclerView.Adapter<GameAdapter.ViewHolder> {
    /**
     * The caller's list, used as is; changes to it must be followed by a notify call on the
     * adapter.
     */
    private List<ItemGame> mDataSet;
    private Context mContext;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lnlRoot)
        public LinearLayout lnlRoot;


        @BindView(R.id.tvName)
        public TextView tvName;

        @BindView(R.id.imgImage)
        public ImageView imgImage;

        public ViewHolder(View v) {
            super(v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ItemGame itemCampaign);
        void onMenuClick(int position, ItemGame itemCampaign);
        void onShareClick(int position, ItemGame itemCampaign);
    }
    
    /**
     * Optional; a tap is ignored while it is null, and this adapter never calls onMenuClick or
     * onShareClick.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GameAdapter(Context context, List<ItemGame> dataSet) {
        mContext = context;
        mDataSet = dataSet;
    }

    @Override
    public GameAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.item_game, parent, false);
        ViewHolder vh = new ViewHolder(v);
        ButterKnife.bind(vh, v);
        return vh;
    }
    
    @Override   
    public void onBindViewHolder(GameAdapter.ViewHolder holder, final int position) {
        final ItemGame itemGame = mDataSet.get(position);

        // getImage is handed straight to Glide as the source. DiskCacheStrategy.ALL caches both
        // the original and the center-cropped result, and the placeholder shows until the load
        // completes.
        Glide.with(mContext)
                .load(itemGame.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.ic_place_holder_cirlce)
                .into(holder.imgImage);
        holder.tvName.setText(itemGame.getGameName());
        holder.lnlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(position,itemGame);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

}
