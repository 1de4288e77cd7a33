/*
 * Fills a RecyclerView from a mixed list of lesson postings and suggested-user groups, one row
 * layout per element. getItemViewType turns each element into a PostingType value,
 * onCreateViewHolder inflates the layout and holder for that value, and onBindViewHolder casts
 * element and holder back and fills the views, so all three must keep one mapping. Taps in rows
 * and in the nested horizontal lists go to the single OnItemClickListener field, which click
 * handlers call without a null check, so it must be set before rows can be tapped. The list is
 * kept by reference, so changes need a notify call.
 */
package storm.daily.english.activity.dailylesson;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.login.LoginActivity;
import storm.daily.english.adapter.SuggestUserAdapter;
import storm.daily.english.adapter.VocabularyServerAdapter;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.PostingType;
import storm.daily.english.model.profile.ItemWrapUser;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.model.server.ItemVocabulary;
import storm.daily.english.utils.DateTimeUtils;

public class DailyLessonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, build the nested adapters, read strings and start activities.
     */
    private Context mContext;
    /**
     * One Glide request manager shared by every row for image loads and handed on to each holder's
     * bindData.
     */
    RequestManager glide;

    /**
     * Elements are expected to be ItemPosting or ItemWrapUser; anything else renders as the
     * unsupported row.
     */
    private List<Object> mDataSet;
    /**
     * Null until setOnItemClickListener is called; inner holder listeners read this field at tap
     * time, not at creation.
     */
    OnItemClickListener onItemClickListener;

    public DailyLessonsAdapter(Context context, List<Object> arrayList, RequestManager glide) {
        mContext = context;
        mDataSet = arrayList;
        this.glide = glide;
    }

    @Override
    public int getItemViewType(int position) {
        // Default for elements that are neither ItemPosting nor ItemWrapUser.
        int viewType = PostingType.UN_SUPPORT.getValues();

        if (mDataSet.get(position) instanceof ItemPosting) {
            ItemPosting itemPosting = (ItemPosting) mDataSet.get(position);

            // Returns the posting's own type when it equals one of the seven handled constants,
            // otherwise UN_SUPPORT. For example, a posting whose getType equals VIDEO's value
            // yields that value, while any value outside the seven falls through to UN_SUPPORT and
            // shows the unsupported row.
            viewType = itemPosting.getType() == PostingType.ADVERTISMENT.getValues() ? PostingType.ADVERTISMENT.getValues() :
                            itemPosting.getType() == PostingType.COMMON_WEB.getValues() ? PostingType.COMMON_WEB.getValues() :
                                    itemPosting.getType() == PostingType.LISTENING.getValues() ? PostingType.LISTENING.getValues() :
                                            itemPosting.getType() == PostingType.VIDEO.getValues() ? PostingType.VIDEO.getValues() :
                                                    itemPosting.getType() == PostingType.VOCABULARY.getValues() ? PostingType.VOCABULARY.getValues() :
                                                            itemPosting.getType() == PostingType.READING.getValues() ? PostingType.READING.getValues() :
                                                                    itemPosting.getType() == PostingType.QUESTION.getValues() ? PostingType.QUESTION.getValues() :
                                                                    PostingType.UN_SUPPORT.getValues();
        } else {
            // A whole ItemWrapUser becomes one row holding a horizontal list of users.
            if (mDataSet.get(position) instanceof ItemWrapUser) {
                viewType = PostingType.SUGGEST_USER.getValues();
            }
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each branch must match a value getItemViewType can return; the final else takes
        // UN_SUPPORT and any unmatched value. Inflating with the parent but attachToRoot false
        // gives the row the RecyclerView's layout params while leaving attachment to the
        // RecyclerView.
        if (viewType == PostingType.ADVERTISMENT.getValues()) {
            View v = LayoutInflater.from(mContext).inflate(
                    R.layout.include_ad_large, parent, false);
            holder = new ViewHolderAds(v);
        } else if (viewType == PostingType.VOCABULARY.getValues()) {
            View v = LayoutInflater.from(mContext).inflate(
                    R.layout.item_list_vocabulary_server, parent, false);
            holder = new ViewHolderVocabulary(v);
        } else if (viewType == PostingType.VIDEO.getValues()) {
            View v = LayoutInflater.from(mContext).inflate(
                    R.layout.item_video_server, parent, false);
            holder = new ViewHolderVideo(v);
        } else if (viewType == PostingType.LISTENING.getValues()) {
            View v = LayoutInflater.from(mContext).inflate(
                    R.layout.item_listening_server, parent, false);
            holder = new ViewHolderListening(v);
        } else if (viewType == PostingType.COMMON_WEB.getValues()) {
            View v = LayoutInflater.from(mContext).inflate(
                    R.layout.item_common_web_server, parent, false);
            holder = new ViewHolderCommonWeb(v);
        } else if (viewType == PostingType.READING.getValues()) {
            View v = LayoutInflater.from(mContext).inflate(
                    R.layout.item_reading_server, parent, false);
            holder = new ViewHolderReading(v);
        } else if (viewType == PostingType.SUGGEST_USER.getValues()) {
            View v = LayoutInflater.from(mContext).inflate(
                    R.layout.item_list_suggest_user, parent, false);
            holder = new ViewHolderSuggestUser(v);
        } else if (viewType == PostingType.QUESTION.getValues()) {
            View v = LayoutInflater.from(mContext).inflate(
                    R.layout.item_question, parent, false);
            // QUESTION rows are filled only through this holder's bindData in onBindViewHolder.
            holder = new QuestionviewHolder(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(
                    R.layout.item_un_support, parent, false);
            holder = new ViewHolderUnSupportVersion(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Advertisement rows get no data bound here; the casts only check element and holder
        // types.
        if (viewHolder.getItemViewType() == PostingType.ADVERTISMENT.getValues()) {
            final ItemPosting posting = (ItemPosting) mDataSet.get(position);
            final ViewHolderAds holder = (ViewHolderAds) viewHolder;
        } else if (position != 0 && (position % 8 == 0)) {
            if (onItemClickListener != null) {
                onItemClickListener.onLoadAdListening(position, mDataSet.get(position));
            }
        }
        // This chain runs independently of the ad check above, so an advertisement row reaches it
        // too and matches none of its branches. Click handlers capture the position passed to this
        // bind call.
        if (viewHolder.getItemViewType() == PostingType.COMMON_WEB.getValues()) {
            final ItemPosting itemPosting = (ItemPosting) mDataSet.get(position);
            final ViewHolderCommonWeb holder = (ViewHolderCommonWeb) viewHolder;
            // The gray placeholder shows until the image loads; centerCrop fills the image view
            // and crossFade animates the swap.
            glide.load(itemPosting.getImage()).crossFade().centerCrop().placeholder(R.color.divider_gray).into(holder.imgPhoto);

            holder.tvTitle.setText(itemPosting.getTitle());
            holder.btnClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position, itemPosting);
                }
            });

            // Premium value 1 shows the lock overlay, any other value hides it. Both branches are
            // needed because holders are recycled and would otherwise keep the previous row's
            // visibility.
            if (itemPosting.getPremium() == 1) {
                holder.viewLock.setVisibility(View.VISIBLE);
            } else {
                holder.viewLock.setVisibility(View.GONE);
            }
            // Passes the shared Glide manager and listener on to the base holder's own binding.
            holder.bindData(mContext, glide, position, itemPosting, onItemClickListener);
        } else if (viewHolder.getItemViewType() == PostingType.READING.getValues()) {
            final ItemPosting itemPosting = (ItemPosting) mDataSet.get(position);
            final ViewHolderReading holder = (ViewHolderReading) viewHolder;
            glide.load(itemPosting.getImage()).crossFade().centerCrop().placeholder(R.color.divider_gray).into(holder.imgPhoto);

            holder.tvTitle.setText(itemPosting.getTitle());
            holder.btnClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position, itemPosting);
                }
            });

            if (itemPosting.getPremium() == 1) {
                holder.viewLock.setVisibility(View.VISIBLE);
            } else {
                holder.viewLock.setVisibility(View.GONE);
            }
            holder.bindData(mContext, glide, position, itemPosting, onItemClickListener);
        } else if (viewHolder.getItemViewType() == PostingType.LISTENING.getValues()) {
            final ItemPosting itemPosting = (ItemPosting) mDataSet.get(position);
            final ViewHolderListening holder = (ViewHolderListening) viewHolder;
            glide.load(itemPosting.getImage()).crossFade().centerCrop().placeholder(R.color.divider_gray).into(holder.imgPhoto);

            holder.tvTitle.setText(itemPosting.getTitle());
            // A duration of 0 hides the label; any other value is formatted by
            // DateTimeUtils.getDurationString. VISIBLE is set explicitly so a recycled holder
            // hidden for a zero-duration row shows again.
            if (itemPosting.getDuration() == 0) {
                holder.tvDuration.setVisibility(View.GONE);
            } else {
                holder.tvDuration.setVisibility(View.VISIBLE);
                holder.tvDuration.setText(DateTimeUtils.getDurationString(itemPosting.getDuration()));
            }
            holder.btnClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position, itemPosting);
                }
            });

            if (itemPosting.getPremium() == 1) {
                holder.viewLock.setVisibility(View.VISIBLE);
            } else {
                holder.viewLock.setVisibility(View.GONE);
            }
            holder.bindData(mContext, glide, position, itemPosting, onItemClickListener);
        } else if (viewHolder.getItemViewType() == PostingType.VIDEO.getValues()) {
            final ItemPosting itemPosting = (ItemPosting) mDataSet.get(position);
            final ViewHolderVideo holder = (ViewHolderVideo) viewHolder;
            glide.load(itemPosting.getImage()).crossFade().centerCrop().placeholder(R.color.divider_gray).into(holder.imgPhoto);

            holder.tvTitle.setText(itemPosting.getTitle());
            if (itemPosting.getDuration() == 0) {
                holder.tvDuration.setVisibility(View.GONE);
            } else {
                holder.tvDuration.setVisibility(View.VISIBLE);
                holder.tvDuration.setText(DateTimeUtils.getDurationString(itemPosting.getDuration()));
            }
            holder.btnClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position, itemPosting);
                }
            });

            if (itemPosting.getPremium() == 1) {
                holder.viewLock.setVisibility(View.VISIBLE);
            } else {
                holder.viewLock.setVisibility(View.GONE);
            }
            holder.bindData(mContext, glide, position, itemPosting, onItemClickListener);
        } else if (viewHolder.getItemViewType() == PostingType.VOCABULARY.getValues()) {
            final ViewHolderVocabulary holder = (ViewHolderVocabulary) viewHolder;
            final ItemPosting itemPosting = (ItemPosting) mDataSet.get(position);

            // Clearing first drops the previous row's cards from a recycled holder. The same list
            // instance was given to the nested adapter in the holder's constructor, and
            // notifyDataSetChanged redraws the nested list from its refilled contents.
            holder.cardList.clear();
            holder.cardList.addAll(itemPosting.getListVocabulary());
            holder.vocabularyServerAdapter.notifyDataSetChanged();

            holder.tvTitle.setText(itemPosting.getTitle());
            holder.tvSeeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.bindData(mContext, glide, position, itemPosting, onItemClickListener);
        } else if (viewHolder.getItemViewType() == PostingType.QUESTION.getValues()) {
            final QuestionviewHolder holder = (QuestionviewHolder) viewHolder;
            final ItemPosting itemPosting = (ItemPosting) mDataSet.get(position);

            holder.bindData(mContext, glide, position, itemPosting, onItemClickListener);
        } else if (viewHolder.getItemViewType() == PostingType.SUGGEST_USER.getValues()) {
            final ViewHolderSuggestUser holder = (ViewHolderSuggestUser) viewHolder;
            final ItemWrapUser itemWrapUser = (ItemWrapUser) mDataSet.get(position);

            // Same refill pattern as the vocabulary row: clear, add this group's users, then
            // redraw the nested list.
            holder.listUser.clear();
            holder.listUser.addAll(itemWrapUser.getListUser());
            holder.suggestUserAdapter.notifyDataSetChanged();
            holder.bindData(position, itemWrapUser);
        } else if (viewHolder.getItemViewType() == PostingType.UN_SUPPORT.getValues()) {
            final ViewHolderUnSupportVersion holder = (ViewHolderUnSupportVersion) viewHolder;
            holder.btnClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends an ACTION_VIEW intent for the link stored in the app settings, so the
                    // system picks an app able to open it.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ItemSetting.getInstance(mContext).getLink())));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Callers that change the shared list must notify the adapter for the new count to take
        // effect.
        return mDataSet.size();
    }

    /**
     * Replaces any earlier listener. Existing rows pick up the new one too, since their handlers
     * read this field when tapped.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks for row and nested-list events. Within this adapter, the posting rows call
     * onItemClick with a posting, the vocabulary list calls onItemClick with a word, follows call
     * onClickFollow, see-all in the suggestion row calls onSeeMore, and binding calls
     * onLoadAdListening. The listener is also passed to holders' bindData.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ItemPosting itemPosting);

        void onItemClick(int position, ItemVocabulary itemVocabulary);

        void onMenuClick(View view, int position, ItemPosting itemPosting);

        void onClickFollow(int position, ItemUser itemPosting);

        void onDisLike(int position, ItemPosting posting);

        void onLike(int position, ItemPosting posting);

        void onShareClick(int position, ItemPosting posting);

        /**
         * Object is the raw list element, which may be an ItemPosting or an ItemWrapUser.
         */
        void onLoadAdListening(int position, Object object);

        void onSeeMore(String type);
    }

    /**
     * Keeps the inflated ad layout; nothing in it is bound.
     */
    public class ViewHolderAds extends RecyclerView.ViewHolder {
        View view;

        public ViewHolderAds(View itemView) {
            super(itemView);
            view = itemView;
        }
    }

    /**
     * Builds its nested horizontal list once per holder; onBindViewHolder later swaps only the
     * list contents.
     */
    public class ViewHolderVocabulary extends BaseViewHolder {
        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.tvSeeAll)
        public TextView tvSeeAll;
        @BindView(R.id.recyclerVocabulary)
        RecyclerView recyclerVocabulary;

        List<ItemVocabulary> cardList;
        VocabularyServerAdapter vocabularyServerAdapter;

        public ViewHolderVocabulary(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields and must run before any of them is used
            // below.
            ButterKnife.bind(this, itemView);
            cardList = new ArrayList<>();
            vocabularyServerAdapter = new VocabularyServerAdapter(mContext, cardList);
            // Fixed size tells the nested list that adapter content changes do not alter its own
            // size.
            recyclerVocabulary.setHasFixedSize(true);
            recyclerVocabulary.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

            // Snaps a scrolled card so it lines up with the start edge of the list.
            SnapHelper snapHelperStart = new GravitySnapHelper(Gravity.START);
            snapHelperStart.attachToRecyclerView(recyclerVocabulary);
            recyclerVocabulary.setAdapter(vocabularyServerAdapter);

            vocabularyServerAdapter.setOnItemClickListener(new VocabularyServerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, ItemVocabulary itemVocabulary) {
                    // The position passed on is the card's index in the nested list, not the row's
                    // position in the outer list.
                    onItemClickListener.onItemClick(position, itemVocabulary);
                }

                @Override
                public void onMenuClick(int position, ItemVocabulary itemVocabulary) {

                }

                @Override
                public void onShareClick(int position, ItemVocabulary itemVocabulary) {

                }
            });
        }
    }

    /**
     * Fields are non-private because the binding class assigns them directly.
     */
    public class ViewHolderVideo extends BaseViewHolder {
        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.tvDuration)
        public TextView tvDuration;
        @BindView(R.id.imgPhoto)
        ImageView imgPhoto;
        @BindView(R.id.btnClick)
        View btnClick;

        @BindView(R.id.viewLock)
        View viewLock;

        public ViewHolderVideo(View itemView) {
            super(itemView);
            // Binds after the base constructor, so the fields are set once the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }

    public class ViewHolderListening extends BaseViewHolder {
        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.tvDuration)
        public TextView tvDuration;
        @BindView(R.id.imgPhoto)
        ImageView imgPhoto;
        @BindView(R.id.btnClick)
        View btnClick;
        @BindView(R.id.viewLock)
        View viewLock;

        public ViewHolderListening(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Same field set as the reading holder; the two differ only in their layout and view type.
     */
    public class ViewHolderCommonWeb extends BaseViewHolder {
        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.imgPhoto)
        ImageView imgPhoto;
        @BindView(R.id.btnClick)
        View btnClick;

        @BindView(R.id.viewLock)
        View viewLock;

        public ViewHolderCommonWeb(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ViewHolderReading extends BaseViewHolder {
        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.imgPhoto)
        ImageView imgPhoto;
        @BindView(R.id.btnClick)
        View btnClick;
        @BindView(R.id.viewLock)
        View viewLock;

        public ViewHolderReading(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Extends RecyclerView.ViewHolder rather than BaseViewHolder, so it has its own bindData
     * taking only position and group.
     */
    public class ViewHolderSuggestUser extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.tvSubTitle)
        public TextView tvSubTitle;
        @BindView(R.id.tvSeeAll)
        public TextView tvSeeAll;
        @BindView(R.id.recyclerSuggestUser)
        RecyclerView recyclerSuggestUser;

        List<ItemUser> listUser;
        LinearLayoutManager linearLayoutManager;
        SuggestUserAdapter suggestUserAdapter;

        public ViewHolderSuggestUser(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // listUser is passed to the nested adapter here and refilled in place by
            // onBindViewHolder.
            listUser = new ArrayList<>();
            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            suggestUserAdapter = new SuggestUserAdapter(mContext, listUser);

            recyclerSuggestUser.setHasFixedSize(true);
            recyclerSuggestUser.setLayoutManager(linearLayoutManager);

            SnapHelper snapHelperStart = new GravitySnapHelper(Gravity.START);
            snapHelperStart.attachToRecyclerView(recyclerSuggestUser);
            recyclerSuggestUser.setAdapter(suggestUserAdapter);
            suggestUserAdapter.setOnItemClickListener(new SuggestUserAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, ItemUser itemUser) {
                    // Without stored settings or a signed-in user, a tap opens LoginActivity and
                    // no follow is recorded.
                    if (ItemSetting.getInstance(mContext) == null || ItemSetting.getInstance(mContext).getItemUser() == null) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        return;
                    }

                    // Records the follow locally under the current user's id, redraws every
                    // suggestion card, then tells the outer listener with the card's index in the
                    // nested list.
                    DatabaseHandler.insertFollow(ItemSetting.getInstance(mContext).getItemUser().getId(), itemUser);
                    suggestUserAdapter.notifyDataSetChanged();
                    onItemClickListener.onClickFollow(position, itemUser);
                }

                @Override
                public void onMenuClick(int position, ItemUser itemUser) {

                }

                @Override
                public void onShareClick(int position, ItemUser itemUser) {

                }
            });


            tvSeeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "SUGGEST" string tells the listener which list to open in full.
                    onItemClickListener.onSeeMore("SUGGEST");
                }
            });
        }

        /**
         * The title is fixed. A USER_SUGGESTION group gets the follow prompt and a visible
         * see-all; any other type hides see-all and shows a count, so five users produce "5 "
         * followed by the most-popular-lessons string.
         */
        public void bindData(int position, ItemWrapUser itemWrapUser) {
            tvTitle.setText("Suggestion");
            if (itemWrapUser.getType() == ItemWrapUser.USER_SUGGESTION) {
                tvSubTitle.setText(R.string.follow_these_users_to_get_last_their_lessons);
                tvSeeAll.setVisibility(View.VISIBLE);
            } else {
                tvSeeAll.setVisibility(View.GONE);
                tvSubTitle.setText(itemWrapUser.getListUser().size() + " " + mContext.getString(R.string.most_popular_lessons));
            }

        }
    }

    /**
     * Row shown for element or posting types this adapter does not handle; its only view is the
     * button that opens the settings link.
     */
    public class ViewHolderUnSupportVersion extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.btnClick)
        View btnClick;

        public ViewHolderUnSupportVersion(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
