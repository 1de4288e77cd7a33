/*
 * Shows an editable list of answer rows for one question and writes typed text straight back into
 * the shared list of ItemAnswerServer objects. Each row has a checkbox, a remove label, a clear
 * label and a paste label. Each holder owns its own TextWatcher, and onBindViewHolder points that
 * watcher at the row's current position before it fills the EditText. Checkbox and remove taps go
 * to an OnItemClickListener, which changes the list and refreshes the adapter itself.
 */
package storm.daily.english.activity.contribution;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.server.ItemAnswerServer;
import storm.daily.english.utils.ClipboardUtils;

public class AnswerContributionAdapter extends RecyclerView.Adapter<AnswerContributionAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is kept as-is, not copied, so the caller's adds and removes and this
     * adapter's text edits all act on the same objects.
     */
    private List<ItemAnswerServer> mDataSet;


    public interface OnItemClickListener {
        void onItemClick(int position, ItemAnswerServer itemGame);

        void onChecked(int position, ItemAnswerServer itemGame);

        void onRemove(int position, ItemAnswerServer itemGame);
    }

    /**
     * Must be set through setOnItemClickListener before a checkbox or remove label is tapped,
     * because the click handlers call it directly.
     */
    OnItemClickListener onItemClickListener;


    public AnswerContributionAdapter(Context context, List<ItemAnswerServer> dataSet) {
        mContext = context;
        mDataSet = dataSet;
    }

    @Override
    public AnswerContributionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_answer_contribuition, parent, false);
        // A new watcher per holder means each EditText reports to the position of the row it
        // currently shows.
        return new ViewHolder(v, new MyCustomEditTextListener());
    }

    @Override
    public void onBindViewHolder(final AnswerContributionAdapter.ViewHolder holder, final int position) {
        final ItemAnswerServer itemAnswerServer = mDataSet.get(position);
        // The position is updated before setText because setText fires the watcher. The watcher
        // then writes the shown text back into this item, not into the row's previous item. A null
        // name is therefore stored as "" after binding.
        holder.myCustomEditTextListener.updatePosition(holder.getAdapterPosition());
        if (itemAnswerServer.getName() != null) {
            holder.edtAnswer.setText(itemAnswerServer.getName());
        } else {
            holder.edtAnswer.setText("");
        }

        // Only a correct value of 1 checks the box; 0 or any other value leaves it unchecked.
        if (itemAnswerServer.getCorrect() == 1) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onChecked(position, itemAnswerServer);
            }
        });
        // Shows a 1-based number, so position 0 displays "1".
        holder.tvPosition.setText(position + 1 + "");
        holder.tvRemoveAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onRemove(position, itemAnswerServer);
            }
        });
        holder.tvClearAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.edtAnswer.setText("");
            }
        });
        holder.tvPasteAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appends clipboard text after whatever is already typed; it does not replace it.
                // The watcher then stores the combined text.
                holder.edtAnswer.append("" + ClipboardUtils.getText(mContext));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.edtAnswer)
        public EditText edtAnswer;
        @BindView(R.id.tvClearAnswer)
        public TextView tvClearAnswer;
        @BindView(R.id.tvPasteAnswer)
        public TextView tvPasteAnswer;
        @BindView(R.id.tvRemoveAnswer)
        public TextView tvRemoveAnswer;
        @BindView(R.id.checkbox)
        public CheckBox checkbox;
        @BindView(R.id.tvPosition)
        TextView tvPosition;

        public MyCustomEditTextListener myCustomEditTextListener;

        public ViewHolder(View itemView, MyCustomEditTextListener myCustomEditTextListener) {
            super(itemView);
            // Binding fills edtAnswer, so it must come before the watcher is attached; edtAnswer
            // is null until then.
            ButterKnife.bind(this, itemView);
            this.myCustomEditTextListener = myCustomEditTextListener;
            edtAnswer.addTextChangedListener(myCustomEditTextListener);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // Writes the edited answer text back into the item at the bound position.
    private class MyCustomEditTextListener implements TextWatcher {
        /**
         * Starts at 0 and follows the adapter position each time the row is bound.
         */
        private int position;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Runs on every keystroke and stores the trimmed text. For example, typing "cat "
            // stores "cat", while the field still shows the trailing space.
            ItemAnswerServer itemAnswerServer = mDataSet.get(position);
            itemAnswerServer.setName(s.toString().trim());

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

        public void updatePosition(int position) {
            this.position = position;
        }


    }
}
