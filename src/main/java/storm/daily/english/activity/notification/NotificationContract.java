/*
 * Callbacks through which NotificationPresent reports a page of notifications, a failed request,
 * and the start and end of loading to its screen.
 */
package storm.daily.english.activity.notification;

import java.util.List;

import storm.daily.english.model.notification.ItemNotification;
import storm.daily.english.network.ItemError;

public interface NotificationContract {
    void onGetNotificationSuccess(boolean reload, List<ItemNotification> notifications);

    void onError(ItemError itemError);

    void onLoading(boolean loading);
}
