package storm.daily.english.model.notification;

import storm.daily.english.network.ItemBaseRequest;

/**
 * Page of the notification list.
 */
public class ItemNotificationRequest extends ItemBaseRequest {
}
