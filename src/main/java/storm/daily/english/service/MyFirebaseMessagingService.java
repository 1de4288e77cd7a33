/*
 * Turns Firebase data messages into local notifications, choosing what a tap opens from the
 * payload's type field. Each message is read from its string data map: title and message text get
 * defaults, and type is matched case-insensitively against the string form of PushNotificationType
 * codes. Install, update, web and open-app types build a view Intent or keep MainActivity.
 * New-post and new-comment types decode JSON fields with Gson into ItemPosting and ItemComment and
 * route to the matching screen. Any exception is caught, so a malformed message is logged or
 * ignored rather than crashing the service.
 */
package storm.daily.english.service;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import storm.daily.english.R;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.PushActivity;
import storm.daily.english.activity.server.DailyListeningActivity;
import storm.daily.english.activity.webview.ActivityWebview;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.PostingType;
import storm.daily.english.model.PushNotificationType;
import storm.daily.english.model.comment.ItemComment;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.NotificationUtils;
import storm.daily.english.utils.Pref;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Created on the first message and reused for later messages while this service instance
     * lives.
     */
    NotificationUtils notificationUtils;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // Pref is initialised once per process on first use, so later messages skip this step.
            if (Pref.isNull()) {
                Pref.init(this);
            }
            if (notificationUtils == null) {
                notificationUtils = new NotificationUtils(this);
            }
            // Missing keys give null; only title and messenger get defaults, and the others are
            // used as received.
            String title = remoteMessage.getData().get("title");
            if (title == null) title = getResources().getString(R.string.app_name);
            String messenger = remoteMessage.getData().get("messenger");
            if (messenger == null) messenger = "You have a new message!";
            String image = remoteMessage.getData().get("image");
            String type = remoteMessage.getData().get("type");
            String packageName = remoteMessage.getData().get("package");
            String link = remoteMessage.getData().get("link");
            String version = remoteMessage.getData().get("version");
            // Default tap target; types that need another screen replace it, and a missing or
            // unknown type posts nothing.
            Intent target_intent = new Intent(this, MainActivity.class);
            if (type != null) {
                // Type codes arrive as strings, so each enum code is turned into text before the
                // case-insensitive comparison.
                if (type.equalsIgnoreCase(PushNotificationType.INSTALL_APP.getValues() + "")) {
                    try {
                        // Prefers the Play Store app URI; when no activity resolves it, the thrown
                        // ActivityNotFoundException switches the target to the web store page.
                        target_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                        if (target_intent.resolveActivity(getPackageManager()) == null) throw new ActivityNotFoundException();
                    } catch (ActivityNotFoundException anfe) {
                        target_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    }
                    // Shown only when the advertised package is not already installed.
                    if (!DeviceInfo.appInstalledOrNot(this, packageName)) {
                        notificationUtils.showNotificationMessage(title, messenger, "", target_intent, image);
                    }
                } else if (type.equalsIgnoreCase(PushNotificationType.OPEN_APP.getValues() + "")) {
                    // Keeps MainActivity as the tap target.
                    notificationUtils.showNotificationMessage(title, messenger, "", target_intent, image);
                } else if (type.equalsIgnoreCase(PushNotificationType.OPEN_WEB.getValues() + "")) {
                    // Without a link nothing is posted.
                    if (link != null) {
                        try {
                            target_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        } catch (ActivityNotFoundException anfe) {
                        }
                        notificationUtils.showNotificationMessage(title, messenger, "", target_intent, image);
                    }
                } else if (type.equalsIgnoreCase(PushNotificationType.UPDATE.getValues() + "")) {
                    try {
                        // Same store fallback as the install case: app URI first, web page if
                        // nothing handles it.
                        target_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                        if (target_intent.resolveActivity(getPackageManager()) == null) throw new ActivityNotFoundException();
                    } catch (ActivityNotFoundException anfe) {
                        target_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    }
                    try {
                        // Shown only when version parses to an integer above 54, so "55" shows and
                        // "54" or null does not; a non-numeric version throws
                        // NumberFormatException, which is swallowed, so nothing is shown.
                        if (version != null && Integer.parseInt(version) > 54) {
                            notificationUtils.showNotificationMessage(title, messenger, "", target_intent, image);
                        }
                    }catch (Exception e){

                    }
                } else if (type.equalsIgnoreCase(PushNotificationType.NEW_POST.getValues() + "")) {
                    try {
                        Gson gson = new Gson();
                        // Gson returns null for a missing posting key, and the getType call then
                        // throws, which the catch below absorbs without a notification.
                        ItemPosting itemPosting = gson.fromJson(remoteMessage.getData().get("posting"), ItemPosting.class);
                        // VIDEO opens the web view on the post's video URL, and COMMON_WEB on its
                        // link; both mark the launch with FROM_PUSH.
                        if (itemPosting.getType() == PostingType.VIDEO.getValues()) {
                            target_intent = new Intent(this, ActivityWebview.class);
                            target_intent.putExtra("TITLE", itemPosting.getTitle());
                            target_intent.putExtra("URL", itemPosting.getVideo());
                            target_intent.putExtra("FROM_PUSH", true);
                            // The title falls back to the app name unless the posting has a user
                            // with a non-empty full name; a null full name throws and drops the
                            // message.
                            String notificationTitle = getString(R.string.app_name);
                            if (itemPosting.getItemUser() != null && !itemPosting.getItemUser().getFullname().isEmpty()) {
                                notificationTitle = itemPosting.getItemUser().getFullname();
                            }
                            notificationUtils.showNotificationMessage(notificationTitle, itemPosting.getTitle(), "", target_intent, itemPosting.getImage());
                        } else if (itemPosting.getType() == PostingType.COMMON_WEB.getValues()) {
                            target_intent = new Intent(this, ActivityWebview.class);
                            target_intent.putExtra("TITLE", itemPosting.getTitle());
                            target_intent.putExtra("URL", itemPosting.getLink());
                            target_intent.putExtra("FROM_PUSH", true);
                            String notificationTitle = getString(R.string.app_name);
                            if (itemPosting.getItemUser() != null && !itemPosting.getItemUser().getFullname().isEmpty()) {
                                notificationTitle = itemPosting.getItemUser().getFullname();
                            }
                            notificationUtils.showNotificationMessage(notificationTitle, itemPosting.getTitle(), "", target_intent, itemPosting.getImage());
                        } else if (itemPosting.getType() == PostingType.LISTENING.getValues()) {
                            // LISTENING and READING both open DailyListeningActivity with the
                            // whole posting passed as an extra.
                            target_intent = new Intent(this, DailyListeningActivity.class);
                            target_intent.putExtra("PREF_ITEM_POSTING", itemPosting);
                            target_intent.putExtra("FROM_PUSH", true);
                            String notificationTitle = getString(R.string.app_name);
                            if (itemPosting.getItemUser() != null && !itemPosting.getItemUser().getFullname().isEmpty()) {
                                notificationTitle = itemPosting.getItemUser().getFullname();
                            }
                            notificationUtils.showNotificationMessage(notificationTitle, itemPosting.getTitle(), "", target_intent, itemPosting.getImage());
                        } else if (itemPosting.getType() == PostingType.READING.getValues()) {
                            target_intent = new Intent(this, DailyListeningActivity.class);
                            target_intent.putExtra("PREF_ITEM_POSTING", itemPosting);
                            target_intent.putExtra("FROM_PUSH", true);
                            String notificationTitle = getString(R.string.app_name);
                            if (itemPosting.getItemUser() != null && !itemPosting.getItemUser().getFullname().isEmpty()) {
                                notificationTitle = itemPosting.getItemUser().getFullname();
                            }
                            notificationUtils.showNotificationMessage(notificationTitle, itemPosting.getTitle(), "", target_intent, itemPosting.getImage());
                        } else if (itemPosting.getType() == PostingType.QUESTION.getValues()) {
                            // QUESTION opens PushActivity with the posting; any other posting type
                            // posts nothing.
                            target_intent = new Intent(this, PushActivity.class);
                            String notificationTitle = getString(R.string.app_name);
                            if (itemPosting.getItemUser() != null && !itemPosting.getItemUser().getFullname().isEmpty()) {
                                notificationTitle = itemPosting.getItemUser().getFullname();
                            }
                            target_intent.putExtra("PREF_ITEM_POSTING", itemPosting);
                            notificationUtils.showNotificationMessage(notificationTitle, itemPosting.getTitle(), "", target_intent, itemPosting.getImage());
                        }
                    } catch (Exception e) {
                    }
                } else if (type.equalsIgnoreCase(PushNotificationType.NEW_COMMENT.getValues() + "")) {
                    // Comment taps open PushActivity on the commented posting.
                    target_intent = new Intent(this, PushActivity.class);
                    try {
                        Gson gson = new Gson();
                        ItemPosting itemPosting = gson.fromJson(remoteMessage.getData().get("posting"), ItemPosting.class);
                        ItemComment itemComment = gson.fromJson(remoteMessage.getData().get("itemComment"), ItemComment.class);
                        target_intent.putExtra("PREF_ITEM_POSTING", itemPosting);
                        // The title is the commenter's name and comment and the text names the
                        // post, with the commenter's profile passed as the icon; a missing
                        // posting, comment or user throws and the message is dropped silently.
                        notificationUtils.showNotificationMessageOnlyIcon(itemComment.getItemUser().getFullname() + ": " + itemComment.getComment(), "Comment on " + itemPosting.getTitle(), "", target_intent, itemComment.getItemUser().getProfile());
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception error) {
            // Only the exception text is logged, and no notification results.
            LogUtils.log("vudv", error.toString());
        }
    }
}
