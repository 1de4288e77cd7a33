/*
 * Shows a list of ItemLetter words, one item_suggest_search view each, and reports taps through an
 * optional OnItemClickListener. Each holder has its text field bound when it is created. Each bind
 * sets the word and a click handler that carries that position and item.
 */
package storm.daily.english.activity.podcast;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.ItemLetter;

public class SuggestSearchAdapter extends RecyclerView.Adapter<SuggestSearchAdapter.ViewHolder> {
    private Context mContext;
    private List<ItemLetter> mDataSet;
    OnItemClickListener onItemClickListener;
    private boolean isInputSource;
    
    public SuggestSearchAdapter(Context context, List<ItemLetter> mDataSet, boolean isInputSource) {
        this.mContext = context;
        // Keeps the caller's list itself rather than a copy, so the caller's later changes show
        // here after a notify.
        this.mDataSet = mDataSet;
        this.isInputSource = isInputSource;
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_suggest_search, parent, false);
        ViewHolder vh = new ViewHolder(v);
        
        ButterKnife.bind(vh, v);
        
        return vh;
    }
    
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        
        final ItemLetter item = mDataSet.get(position);
        
        
        holder.tvWord.setText(item.getLetter());
        holder.tvWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before a listener is set are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, item);
                }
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
    
    public class ViewHolder extends RecyclerView.ViewHolder {
        
        @BindView(R.id.tvWord)
        public TextView tvWord;
        
        public ViewHolder(View v) {
            super(v);
        }
    }
    
    public interface OnItemClickListener {
        void onItemClick(int position, ItemLetter item);
    }
}
