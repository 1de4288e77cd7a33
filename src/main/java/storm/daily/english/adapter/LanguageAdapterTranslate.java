/*
 * Lists ItemLanguage entries as rows titled "English <-> " plus the language name, each showing a
 * checked or unchecked mark from the entry's selected flag. Holders are inflated from
 * item_language_translate, bound through ButterKnife, and then filled per position in
 * onBindViewHolder. A tap on a row's root goes to the listener set through setOnItemClickListener,
 * if any. The adapter never changes the selected flag itself, so a mark changes only after the
 * caller updates the entry and the row is bound again.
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

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.ItemLanguage;

public class LanguageAdapterTranslate extends RecyclerView.Adapter<LanguageAdapterTranslate.ViewHolder> {


    private Context mContext;
    private List<ItemLanguage> mDataSet;

    public LanguageAdapterTranslate(Context gContext, List<ItemLanguage> mDataSet) {
        this.mContext = gContext;
        this.mDataSet = mDataSet;
    }

    OnItemClickListener onItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_language_translate, parent, false);
        ViewHolder vh = new ViewHolder(v);
        ButterKnife.bind(vh, v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ItemLanguage itemGame = mDataSet.get(position);
        // An entry named "French" shows "English <-> French".
        holder.tvTitle.setText("English <-> "+itemGame.getName());
        holder.lnlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position, itemGame);
            }
        });
        // The flag image is hidden on every row, whatever the entry holds.
        holder.imgFlag.setVisibility(View.GONE);
        // Both branches set the image, so a recycled holder never keeps the mark from the row it
        // showed before.
        if (itemGame.isSelected()){
            holder.imgStatus.setImageResource(R.mipmap.ic_checked);
        }else {
            holder.imgStatus.setImageResource(R.mipmap.ic_uncheck);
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
     * Only onItemClick is invoked here; the other two methods are declared but never called by
     * this adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ItemLanguage itemGroup);

        void onMenuClick(int position, ItemLanguage itemGroup);

        void onShareClick(int position, ItemLanguage itemGroup);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.lnlRoot)
        public LinearLayout lnlRoot;
        @BindView(R.id.imgFlag)
        ImageView imgFlag;
        @BindView(R.id.imgStatus)
        ImageView imgStatus;

        public ViewHolder(View v) {
            super(v);
        }
    }


}
