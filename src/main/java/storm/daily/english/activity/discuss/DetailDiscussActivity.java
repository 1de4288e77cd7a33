/*
 * Shows one discussion post passed in the intent, and lets the user vote, comment, open profiles,
 * follow links and hashtags, and subscribe, edit, delete or report through a popup menu. Voting
 * goes to DailyLessonsPresent, then refreshData(true) redraws the views and posts an EventBus
 * event. This activity is itself registered on EventBus, so it receives that event too. It also
 * receives events from other screens; onMessageEvent copies the changed fields into the shared
 * itemPosting and redraws without broadcasting again. Deleting a post broadcasts a delete event
 * and closes the screen.
 */
package storm.daily.english.activity.discuss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.luseen.autolinklibrary.AutoLinkTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.comment.CommentActivity;
import storm.daily.english.activity.dailylesson.DailyLessonsContract;
import storm.daily.english.activity.dailylesson.DailyLessonsPresent;
import storm.daily.english.activity.login.LoginActivity;
import storm.daily.english.activity.posting.CreatePostingActivity;
import storm.daily.english.activity.profile.StartProfileActivity;
import storm.daily.english.activity.related.RelatedActivity;
import storm.daily.english.activity.webview.ActivityWebview;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.LikeStatus;
import storm.daily.english.model.MessageEvent;
import storm.daily.english.model.MessageTypeEvent;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.ItemError;
import storm.daily.english.utils.AdsUtils;
import storm.daily.english.utils.DateTimeUtils;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.ErrorCode;
import storm.daily.english.utils.ICustomDialog;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.TrackerUtils;

public class DetailDiscussActivity extends BaseActivity implements View.OnClickListener, DailyLessonsContract {

	@BindView(R.id.imgBack)
	ImageView imgBack;
	@BindView(R.id.imgProfile)
	ImageView imgProfile;
	@BindView(R.id.imgMenu)
	ImageView imgMenu;
	@BindView(R.id.tvUserName)
	TextView tvUserName;
	@BindView(R.id.tvTitle)
	AutoLinkTextView tvTitle;
	@BindView(R.id.tvContent)
	AutoLinkTextView tvContent;
	@BindView(R.id.imgLike)
	ImageView imgLike;
	@BindView(R.id.imgDisLike)
	ImageView imgDisLike;
	@BindView(R.id.tvLikeCount)
	TextView tvLikeCount;
	@BindView(R.id.imgPosting)
	ImageView imgPosting;
	@BindView(R.id.adViewContainer)
	LinearLayout adViewContainer;
	@BindView(R.id.tvCategory)
	public TextView tvCategory;
	@BindView(R.id.tvDate)
	public TextView tvDate;
	@BindView(R.id.tvCommentCount)
	TextView tvCommentCount;
	/**
	 * Receives the results of like and delete requests through the DailyLessonsContract callbacks
	 * below.
	 */
	DailyLessonsPresent dailyLessonsPresent;
	DetailDiscussActivity activity = this;
	/**
	 * Deserialized from the intent extra "PREF_ITEM_POSTING"; every handler and refreshData read
	 * and mutate this single instance.
	 */
	ItemPosting itemPosting;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_discuss);
		ButterKnife.bind(this);
		dailyLessonsPresent = new DailyLessonsPresent(this);
		itemPosting = (ItemPosting) getIntent().getSerializableExtra("PREF_ITEM_POSTING");
		imgBack.setOnClickListener(this);
		// bindData wires listeners and views once; refreshData, called at its end, fills the
		// changeable text and vote icons.
		bindData(activity, Glide.with(activity), itemPosting);
		AdsUtils.addBannerLarge(activity, 1, adViewContainer, new AdsUtils.OnLoadLargeBannerListener() {
			@Override
			public void onAdLoaded(int type) {

			}
		});
	}

	/**
	 * Only sets up listeners, link styling and the post image; the text fields come from
	 * refreshData so they can be redrawn without rebinding.
	 */
	public void bindData(final Context mContext, RequestManager glide, final ItemPosting itemPosting) {

		glide.load(itemPosting.getItemUser().getProfile()).crossFade().centerCrop()
				.placeholder(R.mipmap.ic_place_holder_square).into(imgProfile);
		imgProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				StartProfileActivity.startActivity(mContext, itemPosting.getItemUser());
			}
		});
		tvUserName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The name reuses the avatar's click handler, so both open the same profile.
				imgProfile.performClick();
			}
		});
		imgLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Position 0 is passed because this screen shows a single post rather than a list.
				onLike(0, itemPosting);
			}
		});
		imgDisLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onDisLike(0, itemPosting);
			}
		});
		tvCommentCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CommentActivity.startActivity(mContext, itemPosting);
			}
		});

		tvContent.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_URL,
				AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_CUSTOM);
		tvContent.setHashtagModeColor(ContextCompat.getColor(mContext, R.color.color2));
		tvContent.setPhoneModeColor(ContextCompat.getColor(mContext, R.color.color3));
		tvContent.setCustomModeColor(ContextCompat.getColor(mContext, R.color.color1));
		tvContent.setMentionModeColor(ContextCompat.getColor(mContext, R.color.color5));
		// One listener serves both title and content: URLs open in the in-app web view, and
		// hashtags and mentions both open RelatedActivity with the matched text; phone and custom
		// matches are only coloured.
		final AutoLinkOnClickListener autoLinkOnClickListener =new AutoLinkOnClickListener() {
			@Override
			public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
				if (autoLinkMode == AutoLinkMode.MODE_URL) {
					Intent intent = new Intent(mContext, ActivityWebview.class);
					intent.putExtra("TITLE", mContext.getString(R.string.q_a_discussions));
					intent.putExtra("URL", matchedText);
					mContext.startActivity(intent);
				} else if (autoLinkMode == AutoLinkMode.MODE_HASHTAG) {
					RelatedActivity.startActivity(mContext, "" + matchedText);
				} else if (autoLinkMode == AutoLinkMode.MODE_MENTION) {
					RelatedActivity.startActivity(mContext, "" + matchedText);
				}
			}
		};
		tvContent.setAutoLinkOnClickListener(autoLinkOnClickListener);

		tvTitle.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_URL,
				AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_CUSTOM);
		tvTitle.setHashtagModeColor(ContextCompat.getColor(mContext, R.color.color2));
		tvTitle.setPhoneModeColor(ContextCompat.getColor(mContext, R.color.color3));
		tvTitle.setCustomModeColor(ContextCompat.getColor(mContext, R.color.color1));
		tvTitle.setMentionModeColor(ContextCompat.getColor(mContext, R.color.color5));
		tvTitle.setAutoLinkOnClickListener(autoLinkOnClickListener);

		refreshData(false);
		imgMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupMenu popup = new PopupMenu(activity, view);
				// The owner menu, with edit and delete, is chosen only when a logged-in user's id
				// equals the post author's id; otherwise the other-user menu is shown.
				if (ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getItemUser() != null
						&& itemPosting.getItemUser().getId() == ItemSetting.getInstance(activity).getItemUser().getId()) {
					popup.inflate(R.menu.menu_my_posting);
				} else {
					popup.inflate(R.menu.menu_other_posting);
				}
				try {
					// Item 0 of either menu is treated as the subscribe entry, and its label
					// reflects the per-post preference "comment_topic_posting_id_<id>"; the try
					// block logs rather than crashes if the menu has no item 0.
					if (!Pref.getBoolean("comment_topic_posting_id_" + itemPosting.getId(), false)) {
						popup.getMenu().getItem(0).setTitle(getString(R.string.subscribe));
					} else {
						popup.getMenu().getItem(0).setTitle(getString(R.string.unsubscribe));
					}
				} catch (Exception ex) {
					TrackerUtils.logException(ex);
				}
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem menuItem) {
						switch (menuItem.getItemId()) {
							case R.id.subscribe:
								try {
									// Flips the same per-post subscription flag that sets the menu
									// label above, so the next menu opening shows the opposite
									// label.
									if (!Pref.getBoolean("comment_topic_posting_id_" + itemPosting.getId(), false)) {
										Pref.putBoolean("comment_topic_posting_id_" + itemPosting.getId(), true);
									} else {
										Pref.putBoolean("comment_topic_posting_id_" + itemPosting.getId(), false);
									}
								} catch (Exception ex) {
									TrackerUtils.logException(ex);
								}

								return true;
							case R.id.edit:
								CreatePostingActivity.startActivity(activity, itemPosting);
								return true;
							case R.id.delete:
								// The delete request is sent only when the dialog's onClickOther
								// fires; success comes back through onDeletePosting.
								DialogUtils.dialogComfirm(activity, true, "Delete post",
										"Are you sure you want to delete this post",
										"Delete", "Cancel", new ICustomDialog() {
											@Override
											public void onClickOther() {
												dailyLessonsPresent.deletePosting(0, itemPosting);
											}
										});

								return true;
							case R.id.report:
								String contentReport = "";
								// Report text includes the reporter's id and name only when a user
								// is logged in; for example user 7 "Ann" reporting post 42 "Hi"
								// gives "7\nAnn\n42 = Hi", else just "42 = Hi".
								if (ItemSetting.getInstance(activity) != null
										&& ItemSetting.getInstance(activity).getItemUser() != null) {
									contentReport = ItemSetting.getInstance(activity).getItemUser().getId() + "\n"
											+ ItemSetting.getInstance(activity).getItemUser().getFullname() + "\n"
											+ itemPosting.getId() + " = " + itemPosting.getTitle();
								} else {
									contentReport = itemPosting.getId() + " = " + itemPosting.getTitle();
								}
								DialogUtils.dialogReport(activity, contentReport, new ICustomDialog() {
									@Override
									public void onClickOther() {

									}
								});
								return true;
							default:
								return false;
						}
					}
				});
				popup.show();
			}
		});
		int SCREEN_WIDTH = DeviceInfo.getPixelWidth(mContext);

		// The image view is hidden for an empty image path; otherwise the image loads
		// centre-cropped.
		if (itemPosting.getImage().isEmpty()) {
			imgPosting.setVisibility(View.GONE);
		} else {
			imgPosting.setVisibility(View.VISIBLE);

			glide.load(itemPosting.getImage()).crossFade().centerCrop().placeholder(R.color.divider_gray).into(
					imgPosting);
			// A ratio of -1 keeps the layout height; any other ratio sets height to screen width
			// divided by the ratio, e.g. 1080 px wide with ratio 2 gives 540 px.
			if (itemPosting.getRatio() != -1) {
				imgPosting.getLayoutParams().height = Math.round(SCREEN_WIDTH / itemPosting.getRatio());
				imgPosting.requestLayout();
			}
		}

	}

	/**
	 * Redraws text, counts and vote icons from itemPosting; only a true argument posts an
	 * ITEM_POSTING event, letting other screens copy the changes.
	 */
	void refreshData(boolean sendBroadcast) {
		tvCategory.setText(itemPosting.getItemCategory().getName());
		tvDate.setText(DateTimeUtils.convertLongToDate(itemPosting.getCreteDate()));
		tvUserName.setText(itemPosting.getItemUser().getFullnameIfEmpty());
		tvCommentCount.setText("" + itemPosting.getCommentCount());
		tvContent.setAutoLinkText(itemPosting.getContent());
		tvTitle.setAutoLinkText(itemPosting.getTitle());
		// Positive scores get a leading plus, e.g. 5 shows "+5", while 0 and negatives show as is.
		if (itemPosting.getLikeCount() > 0) {
			tvLikeCount.setText("+" + itemPosting.getLikeCount());
		} else {
			tvLikeCount.setText("" + itemPosting.getLikeCount());
		}
		if (itemPosting.getLikeStatus() == LikeStatus.NORMAL.getValues()) {
			imgLike.setImageResource(R.drawable.ic_up_arrow_normal);
			imgDisLike.setImageResource(R.drawable.ic_down_arrow_normal);
		} else if (itemPosting.getLikeStatus() == LikeStatus.LIKE.getValues()) {
			imgLike.setImageResource(R.drawable.ic_up_arrow_selected);
			imgDisLike.setImageResource(R.drawable.ic_down_arrow_normal);
		} else if (itemPosting.getLikeStatus() == LikeStatus.DISLIKE.getValues()) {
			imgLike.setImageResource(R.drawable.ic_up_arrow_normal);
			imgDisLike.setImageResource(R.drawable.ic_down_arrow_selected);
		} else {
			imgLike.setImageResource(R.drawable.ic_up_arrow_normal);
			imgDisLike.setImageResource(R.drawable.ic_down_arrow_normal);
		}
		if (sendBroadcast) {
			MessageEvent messageEvent = new MessageEvent();
			messageEvent.setType(MessageTypeEvent.ITEM_POSTING.getValues());
			messageEvent.setItemPosting(itemPosting);
			EventBus.getDefault().post(messageEvent);
		}
	}

	@Override
	public void onSuccess(boolean reload, List<ItemPosting> listPosting) {

	}

	/**
	 * The request depends on the current vote: DISLIKE sends UN_DISLIKE, LIKE sends LIKE_DISLIKE
	 * to switch sides, NORMAL sends DISLIKE; any other status sends nothing but still redraws and
	 * broadcasts.
	 */
	public void onDisLike(int position, ItemPosting itemPosting) {
		if (itemPosting.getLikeStatus() == LikeStatus.DISLIKE.getValues()) {
			dailyLessonsPresent.likePosting(itemPosting, LikeStatus.UN_DISLIKE.getValues());
		} else if (itemPosting.getLikeStatus() == LikeStatus.LIKE.getValues()) {
			dailyLessonsPresent.likePosting(itemPosting, LikeStatus.LIKE_DISLIKE.getValues());
		} else if (itemPosting.getLikeStatus() == LikeStatus.NORMAL.getValues()) {
			dailyLessonsPresent.likePosting(itemPosting, LikeStatus.DISLIKE.getValues());
		}
		refreshData(true);
	}

	/**
	 * Mirrors onDisLike: LIKE sends UN_LIKE, DISLIKE sends DISLIKE_LIKE, NORMAL sends LIKE.
	 */
	public void onLike(int position, ItemPosting itemPosting) {
		if (itemPosting.getLikeStatus() == LikeStatus.LIKE.getValues()) {
			dailyLessonsPresent.likePosting(itemPosting, LikeStatus.UN_LIKE.getValues());
		} else if (itemPosting.getLikeStatus() == LikeStatus.DISLIKE.getValues()) {
			dailyLessonsPresent.likePosting(itemPosting, LikeStatus.DISLIKE_LIKE.getValues());
		} else if (itemPosting.getLikeStatus() == LikeStatus.NORMAL.getValues()) {
			dailyLessonsPresent.likePosting(itemPosting, LikeStatus.LIKE.getValues());
		}
		refreshData(true);
	}

	public static void startActivity(Context context, ItemPosting itemPosting) {
		Intent intent = new Intent(context, DetailDiscussActivity.class);
		intent.putExtra("PREF_ITEM_POSTING", itemPosting);
		context.startActivity(intent);
	}

	/**
	 * The FROM_PUSH flag changes only how onBackPressed behaves.
	 */
	public static void startActivity(Context context, ItemPosting itemPosting, boolean fromPush) {
		Intent intent = new Intent(context, DetailDiscussActivity.class);
		intent.putExtra("PREF_ITEM_POSTING", itemPosting);
		intent.putExtra("FROM_PUSH", fromPush);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgBack:
				onBackPressed();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// When opened from a push and this is the only activity in its task, plain back would
		// leave the app, so MainActivity is started instead; any exception falls back to normal
		// back handling.
		if (getIntent() != null && getIntent().getBooleanExtra("FROM_PUSH", false)) {
			try {
				if (isTaskRoot()) {
					finish();
					Intent intent = new Intent(activity, MainActivity.class);
					startActivity(intent);
				} else {
					super.onBackPressed();
				}
			} catch (Exception e) {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onError(ItemError itemError) {
		// Only an authentication error leads somewhere, to the login screen; other errors are
		// ignored here.
		if (itemError.getCode() == ErrorCode.NOT_AUTHENTICATION.getValues()) {
			LoginActivity.startActivity(activity);
		}
	}

	@Override
	public void onLoading(boolean loading) {

	}

	@Override
	public void onGetSuggestUserSuccess(List<ItemUser> listUser) {

	}

	@Override
	public void onGetSuggestLessonSuccess(List<ItemUser> listUser) {

	}

	/**
	 * Broadcasts the deletion so other screens can drop the post, then closes this screen because
	 * the post no longer exists.
	 */
	@Override
	public void onDeletePosting(int position, ItemPosting itemPosting) {
		MessageEvent messageEvent = new MessageEvent();
		messageEvent.setType(MessageTypeEvent.DELETE_POSTING.getValues());
		messageEvent.setItemPosting(itemPosting);
		EventBus.getDefault().post(messageEvent);
		Toast.makeText(activity, "Deleted", Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onEditPosting(int position, ItemPosting itemPosting) {

	}

	/**
	 * Runs on the main thread because it updates views; it also receives this activity's own
	 * broadcasts from refreshData(true).
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent event) {
		LogUtils.e("applog", "onMessageEvent Main== ");
		if (event.getType() == MessageTypeEvent.ITEM_POSTING.getValues()) {
			itemPosting.setLikeCount(event.getItemPosting().getLikeCount());
			itemPosting.setCommentCount(event.getItemPosting().getCommentCount());
			itemPosting.setLikeStatus(event.getItemPosting().getLikeStatus());
			itemPosting.setTitle(event.getItemPosting().getTitle());
			itemPosting.setContent(event.getItemPosting().getContent());
			itemPosting.setItemCategory(event.getItemPosting().getItemCategory());
			// False here stops an endless loop, since a broadcast would be received by this same
			// method again.
			refreshData(false);
		} else if (event.getType() == MessageTypeEvent.DELETE_POSTING.getValues()) {

		}
	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			// onStart runs each time the screen returns to the foreground, so the isRegistered
			// check avoids registering twice.
			if (!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
		} catch (Exception ex) {
			LogUtils.e("applog", "ex = " + ex.toString());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// The subscriber is removed only at destroy, so events keep updating this screen while
			// it is stopped in the background.
			if (EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().unregister(this);
			}
		} catch (Exception ex) {
			LogUtils.e("applog", "ex = " + ex.toString());
		}
	}
}
