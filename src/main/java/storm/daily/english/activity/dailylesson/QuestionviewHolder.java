/*
 * Binds a question-style posting into a list row: an optional image sized to the screen width, a
 * title, and content text whose hashtags, mentions, URLs and phone numbers become tappable. The
 * base holder binds first, then this class sets the image height, the link colours and the text,
 * and wires every click. Hashtag and mention taps open RelatedActivity, URL taps open
 * ActivityWebview, and other taps on the row, title, content or read-more link end in the adapter
 * listener's onItemClick.
 */
package storm.daily.english.activity.dailylesson;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.luseen.autolinklibrary.AutoLinkTextView;

import storm.daily.english.R;
import storm.daily.english.activity.related.RelatedActivity;
import storm.daily.english.activity.webview.ActivityWebview;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.utils.DeviceInfo;

public class QuestionviewHolder extends BaseViewHolder{
    @BindView(R.id.tvTitle) AutoLinkTextView tvTitle;
    @BindView(R.id.tvContent) AutoLinkTextView tvContent;
    @BindView(R.id.lnlQuestion) View lnlQuestion;
    @BindView(R.id.imgPosting) ImageView imgPosting;

    /**
     * Starts at the marker 769 and is replaced by the device pixel width on the first bind, so the
     * lookup normally happens once per holder.
     */
    int SCREEN_WIDTH = 769;
    /**
     * Rebuilt on every bind so it captures the current position and posting of this recycled
     * holder.
     */
    AutoLinkOnClickListener autoLinkOnClickListener;

    public QuestionviewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(final Context mContext, RequestManager glide, final int position, final ItemPosting itemPosting, final DailyLessonsAdapter.OnItemClickListener listener) {
        // Lets the base holder bind its shared parts before this row's own views are set.
        super.bindData(mContext, glide, position, itemPosting, listener);
        if (SCREEN_WIDTH == 769) {
            SCREEN_WIDTH = DeviceInfo.getPixelWidth(mContext);
        }

        // Both branches set visibility because a recycled holder may still carry the previous
        // row's state.
        if (itemPosting.getImage().isEmpty()) {
            imgPosting.setVisibility(View.GONE);
        } else {
            imgPosting.setVisibility(View.VISIBLE);
            glide.load(itemPosting.getImage())
                    .crossFade()
                    .placeholder(R.color.divider_gray)
                    .into(imgPosting);

            // The height is the width divided by the posting's ratio: a width of 1080 with ratio
            // 1.5 gives 720. A ratio of -1 falls back to 1.2, so 1080 gives 900.
            if (itemPosting.getRatio() != -1.0f) {
                imgPosting.getLayoutParams().height = Math.round(SCREEN_WIDTH / itemPosting.getRatio());
                imgPosting.requestLayout();
            } else {
                imgPosting.getLayoutParams().height = Math.round(SCREEN_WIDTH / 1.2f);
                imgPosting.requestLayout();
            }
        }

        tvContent.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_URL, AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_CUSTOM);
        tvContent.setHashtagModeColor(ContextCompat.getColor(mContext, R.color.color2));
        tvContent.setPhoneModeColor(ContextCompat.getColor(mContext, R.color.color3));
        tvContent.setLinkTextColor(ContextCompat.getColor(mContext, R.color.color1));
        tvContent.setMentionModeColor(ContextCompat.getColor(mContext, R.color.color5));
        tvContent.setCustomModeColor(ContextCompat.getColor(mContext, R.color.color6));
        // Matches whitespace, then the read-more string, then a word boundary, so the read-more
        // text appended below becomes a custom link.
        tvContent.setCustomRegex("\\s"+mContext.getString(R.string.readmore)+"\\b");

        tvTitle.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_URL,
                AutoLinkMode.MODE_MENTION);
        tvTitle.setHashtagModeColor(ContextCompat.getColor(mContext, R.color.color2));
        tvTitle.setPhoneModeColor(ContextCompat.getColor(mContext, R.color.color3));
        tvTitle.setLinkTextColor(ContextCompat.getColor(mContext, R.color.color1));
        tvTitle.setMentionModeColor(ContextCompat.getColor(mContext, R.color.color5));

        // Text containing @, # or http is shown whole, so no link is cut off by truncation.
        if (itemPosting.getContent().contains("@") || itemPosting.getContent().contains("#")
                || itemPosting.getContent().contains("http")) {
            tvContent.setAutoLinkText(itemPosting.getContent());
        } else {
            // long plain text is cut to 120 chars and gets a read-more link
            if (itemPosting.getContent().length() > 120) {
                // E.g. 300 plain characters become the first 120, then "... " and the read-more
                // string; the space before it lets the custom regex match.
                tvContent.setAutoLinkText(itemPosting.getContent().substring(0, 120) + "... "+mContext.getString(R.string.readmore));
            } else {
                tvContent.setAutoLinkText(itemPosting.getContent());
            }
        }

        tvTitle.setAutoLinkText(itemPosting.getTitle());

        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, itemPosting);
            }
        });

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title taps reuse the content click, so both open the same item.
                tvContent.performClick();
            }
        });


        autoLinkOnClickListener = new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                if(autoLinkMode == AutoLinkMode.MODE_URL){
                    Intent intent = new Intent(mContext,ActivityWebview.class);
                    intent.putExtra("ITEM_POSTING",itemPosting);
                    intent.putExtra("TITLE",mContext.getString(R.string.q_a_discussions));
                    intent.putExtra("URL",matchedText);
                    mContext.startActivity(intent);

                }else if(autoLinkMode == AutoLinkMode.MODE_HASHTAG){
                    // Hashtag and mention taps both open RelatedActivity with the matched text.
                    RelatedActivity.startActivity(mContext,""+matchedText);

                }else if(autoLinkMode == AutoLinkMode.MODE_MENTION){
                    RelatedActivity.startActivity(mContext,""+matchedText);

                }else{
                   // Phone numbers and the custom read-more link land here and open the item.
                   listener.onItemClick(position, itemPosting);
                }
            }
        };
        tvContent.setAutoLinkOnClickListener(autoLinkOnClickListener);
        tvTitle.setAutoLinkOnClickListener(autoLinkOnClickListener);

        // Taps anywhere on the row container fall through to the content click.
        lnlQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvContent.performClick();
            }
        });
    }
}
