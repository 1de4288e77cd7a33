/*
 * Shows each ItemLanguage as a row with its name, a flag loaded by Glide from the app's assets and
 * a checked or unchecked mark. The mark compares the row's code with the stored
 * PREF_TRANSLATE_CODE at bind time, so after that preference changes the caller must re-bind the
 * rows for the mark to move. A row tap is passed, with its position and item, to the listener set
 * through setOnItemClickListener.
 */
package storm.daily.english.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.ItemLanguage;
import storm.daily.english.utils.Pref;

/**
 * Translation languages with their flag from assets/flag/<code>.png; the saved language is checked.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    private Context mContext;
    private List<ItemLanguage> mDataSet;
    /**
     * Null until setOnItemClickListener is called; taps before then do nothing.
     */
    OnItemClickListener onItemClickListener;

    public LanguageAdapter(Context gContext, List<ItemLanguage> mDataSet) {
        this.mContext = gContext;
        this.mDataSet = mDataSet;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_language_translate, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ItemLanguage item = mDataSet.get(position);
        holder.tvTitle.setText(item.getName());
        Uri uri = Uri.parse("file:///android_asset/flag/" + item.getCode() + ".png");
        // dontAnimate stops a fade-in when a recycled row is given a new flag.
        Glide.with(mContext).load(uri).dontAnimate().centerCrop().into(holder.imgFlag);
        // The preference is read on every bind, so a newly saved language shows its check once its
        // row is bound again.
        if (item.getCode().equals(Pref.getString("PREF_TRANSLATE_CODE", ""))) {
            holder.imgStatus.setImageResource(R.mipmap.ic_checked);
        } else {
            holder.imgStatus.setImageResource(R.mipmap.ic_uncheck);
        }
        // The position passed on is the one captured when the row was bound.
        holder.lnlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ItemLanguage item);

        void onMenuClick(int position, ItemLanguage item);

        void onShareClick(int position, ItemLanguage item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lnlRoot;
        TextView tvTitle;
        ImageView imgFlag;
        ImageView imgStatus;

        public ViewHolder(View v) {
            super(v);
            // Views are looked up once per holder, so binding a recycled row does no searching.
            lnlRoot = (LinearLayout) v.findViewById(R.id.lnlRoot);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            imgFlag = (ImageView) v.findViewById(R.id.imgFlag);
            imgStatus = (ImageView) v.findViewById(R.id.imgStatus);
        }
    }
}
