/*
 * Loads notifications from the server in pages and marks them read, using a Retrofit
 * NotificationService built from the shared BaseService instance. Each getListNotification call
 * reports onLoading(true), then sends an offset and a limit. On the reply it reports
 * onLoading(false) together with either the page or an error. The offset field carries the paging
 * position from one call to the next. The activity's loadingMore flag keeps these calls to one at
 * a time. The read calls do not report back to the contract; they only log.
 */
package storm.daily.english.activity.notification;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import storm.daily.english.model.notification.ItemNotification;
import storm.daily.english.model.notification.ItemNotificationRequest;
import storm.daily.english.network.BaseService;
import storm.daily.english.network.ItemBaseResponse;
import storm.daily.english.network.ItemError;
import storm.daily.english.network.notification.ItemNotificationResponse;
import storm.daily.english.network.notification.NotificationService;
import storm.daily.english.utils.ErrorCode;
import storm.daily.english.utils.LogUtils;

public class NotificationPresent {
    public static final String TAG = "TAG";

    NotificationService service;

    NotificationContract contract;

    /**
     * Offset of the most recently requested page, not of the next one to fetch.
     */
    int offset = 0;

    /**
     * Page size sent with every list request.
     */
    int limit = 20;


    public NotificationPresent(NotificationContract contract) {
        service = BaseService.getInstance().getRetrofit().create(NotificationService.class);
        this.contract = contract;
    }

    public void getListNotification(final boolean reload) {
        // Reported before the request is built, so the activity blocks further scroll loads
        // straight away.
        contract.onLoading(true);
        // reload starts at the first page; otherwise the offset moves one page ahead, e.g. 0, 20,
        // 40. A request that fails with a network error moves it back, so the next call retries
        // that page.
        if (reload) {
            offset = 0;
        } else {
            offset = offset + limit;
        }
        // Remembers which offset this request used, so the failure callback can tell whether
        // another call has moved the offset since.
        final int requestOffset = offset;
        ItemNotificationRequest itemBaseRequest = new ItemNotificationRequest();
        itemBaseRequest.setOffset(offset);
        itemBaseRequest.setLimit(limit);

        Call<ItemNotificationResponse> call = service.getListNotification(itemBaseRequest);
        // The request runs in the background; Retrofit delivers these callbacks on the Android
        // main thread, so the contract may update views.
        call.enqueue(new Callback<ItemNotificationResponse>() {
            @Override
            public void onResponse(Call<ItemNotificationResponse> call, Response<ItemNotificationResponse> response) {
                // This runs before onGetNotificationSuccess so the activity's end-of-list flag,
                // set when a page is empty, is not cleared again afterwards.
                contract.onLoading(false);
                // Only status 200 counts as success; any other code, including other 2xx codes, is
                // mapped to an ItemError.
                if (response.code() == 200) {
                    contract.onGetNotificationSuccess(reload, response.body().getData());
                } else {
                    contract.onError(ItemError.getErrorByCode(response.code()));
                }
                LogUtils.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<ItemNotificationResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
                // Example: the offset was 20 and this request used 40; if it fails while the
                // offset is still 40, the offset goes back to 20 and the next call asks for 40
                // again. If a reload has meanwhile reset it to 0, it is left alone.
                if (!reload && offset == requestOffset) {
                    offset = requestOffset - limit;
                }
                // A timeout gets its own error code; every other failure is reported with code -1.
                if (t instanceof SocketTimeoutException) {
                    contract.onError(new ItemError(ErrorCode.TIMEOUT.getValues(), "TIMEOUT"));
                } else {
                    contract.onError(new ItemError(-1, "unknow"));
                }
                // Called after onError here, so the activity clears loadingMore only once the
                // error has been handled.
                contract.onLoading(false);
            }
        });
    }

    public void readNotification(ItemNotification itemNotification) {
        // The result is only logged, so the activity's local READ status stays even if this
        // request fails.
        Call<ItemBaseResponse> call = service.readNotification(itemNotification);
        call.enqueue(new Callback<ItemBaseResponse>() {
            @Override
            public void onResponse(Call<ItemBaseResponse> call, Response<ItemBaseResponse> response) {
                LogUtils.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<ItemBaseResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
            }
        });
    }

    public void readAllNotification(ItemNotification itemNotification) {
        // Sends the given notification to the read-all endpoint and, as with readNotification,
        // only logs the outcome.
        Call<ItemBaseResponse> call = service.readAllNotification(itemNotification);
        call.enqueue(new Callback<ItemBaseResponse>() {
            @Override
            public void onResponse(Call<ItemBaseResponse> call, Response<ItemBaseResponse> response) {
                LogUtils.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<ItemBaseResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
            }
        });
    }

}
