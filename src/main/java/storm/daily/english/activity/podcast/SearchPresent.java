/*
 * Fetches podcast pages by keyword through Retrofit and reports back through a SearchContract.
 * Each getListSuggestUser call signals onLoading(true), sets the offset and sends the request
 * asynchronously. On reply it calls onLoading(false) and then onSearchSuccess, or onError. The
 * offset is instance state kept between calls, so pages follow one another only within the same
 * object.
 */
package storm.daily.english.activity.podcast;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import storm.daily.english.network.BaseService;
import storm.daily.english.network.ItemError;
import storm.daily.english.network.podcast.ItemListPodcastRequest;
import storm.daily.english.network.podcast.ItemListPodcastResponse;
import storm.daily.english.network.podcast.PodcastService;
import storm.daily.english.utils.ErrorCode;
import storm.daily.english.utils.LogUtils;

public class SearchPresent {
    public static final String TAG = "TAG";
    
    /**
     * Reload gives offset 0 and next pages give 20, 40 and so on. A failed next page at 20 steps
     * back to 0, so the retry asks for 20 again.
     */
    int offsetPodcast = 0;
    int limitPodcast = 20;
    
    PodcastService service = BaseService.getInstance().getRetrofit().create(PodcastService.class);
    SearchContract contract;
    
    public SearchPresent(SearchContract contract) {
        this.contract = contract;
    }
    
    /**
     * Only status 200 counts as success, and any other code, other 2xx codes included, goes to
     * ItemError.getErrorByCode. On a reply, onLoading(false) comes before onSearchSuccess; on a
     * failure, onError comes before onLoading(false). Callers that set state in these callbacks
     * depend on this order.
     */
    public void getListSuggestUser(final boolean reload, final List<Long> listUserId, final List<Integer> listType, String keyword) {
        contract.onLoading(true);
        
        if (reload) {
            offsetPodcast = 0;
        } else {
            // The offset is advanced before the call is made, and stepped back if the call
            // fails.
            offsetPodcast += limitPodcast;
        }
        
        ItemListPodcastRequest request = new ItemListPodcastRequest();
        request.setLimit(limitPodcast);
        request.setOffset(offsetPodcast);
        request.setListUserId(listUserId);
        request.setListType(listType);
        request.setHashTag(keyword);
        
        Call<ItemListPodcastResponse> call = service.getListPodcastByKeyword(request);
        call.enqueue(new Callback<ItemListPodcastResponse>() {
            @Override
            public void onResponse(Call<ItemListPodcastResponse> call, Response<ItemListPodcastResponse> response) {
                contract.onLoading(false);
                if (response.code() == 200) {
                    contract.onSearchSuccess(reload, response.body().getData());
                } else {
                    if (!reload) offsetPodcast -= limitPodcast;
                    contract.onError(ItemError.getErrorByCode(response.code()));
                }
            }
            
            @Override
            public void onFailure(Call<ItemListPodcastResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
                if (!reload) offsetPodcast -= limitPodcast;
                
                // A socket timeout is reported with the TIMEOUT code, and any other failure with
                // code -1.
                if (t instanceof SocketTimeoutException) {
                    contract.onError(new ItemError(ErrorCode.TIMEOUT.getValues(), "TIMEOUT"));
                } else {
                    contract.onError(new ItemError(-1, "unknow"));
                }
                
                contract.onLoading(false);
            }
        });
    }
}
