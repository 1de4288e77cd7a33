/*
 * Retrofit interface for notifications. One call sends an ItemNotificationRequest and gets the
 * notification list back. The read and read-all calls each send an ItemNotification as the body
 * and get back only the base response fields.
 */
package storm.daily.english.network.notification;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import storm.daily.english.model.notification.ItemNotification;
import storm.daily.english.model.notification.ItemNotificationRequest;
import storm.daily.english.network.ItemBaseResponse;

public interface NotificationService {
    @POST("notification/getListNotification")
    Call<ItemNotificationResponse> getListNotification(@Body ItemNotificationRequest itemNotificationRequest);

    @POST("notification/readNotification")
    Call<ItemBaseResponse> readNotification(@Body ItemNotification itemNotification);

    @POST("notification/readAllNotification")
    Call<ItemBaseResponse> readAllNotification(@Body ItemNotification itemNotification);
}
