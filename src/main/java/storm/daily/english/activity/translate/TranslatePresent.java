/*
 * Fetches pages of phrase examples for a word from a Retrofit PhraseService and reports the
 * outcome through a TranslateContract. It can also send a phrase list to the same service for
 * insertion. The paging position is kept in offset, which every fetch moves before the request is
 * built. Responses arrive asynchronously: onLoading(true) goes out before each fetch, and
 * onLoading(false) follows on both success and failure.
 */
package storm.daily.english.activity.translate;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import storm.daily.english.network.BaseService;
import storm.daily.english.network.ItemBaseResponse;
import storm.daily.english.network.ItemError;
import storm.daily.english.network.phrase.ItemPhraseRequest;
import storm.daily.english.network.phrase.ItemPhraseResponse;
import storm.daily.english.network.phrase.ItemWordRequest;
import storm.daily.english.network.phrase.PhraseService;
import storm.daily.english.utils.ErrorCode;
import storm.daily.english.utils.LogUtils;

public class TranslatePresent {
    public static final String TAG = "TAG";
    TranslateContract contract;
    /**
     * A reload and then two further calls request offsets 0, 15 and 30.
     */
    int offset = 0;
    int limit = 15;
    PhraseService service;

    public TranslatePresent(TranslateContract contract) {
        this.contract = contract;
        this.service = BaseService.getInstance().getRetrofit().create(PhraseService.class);
    }

    public void getListPhraseByWord(final boolean reload, String word, String from, String to) {
        contract.onLoading(true);
        // The offset moves before sending and is not restored when the call fails.
        if (reload) {
            offset = 0;
        } else offset += limit;
        ItemWordRequest itemWordRequest = new ItemWordRequest();
        itemWordRequest.setInputLanguage(from);
        itemWordRequest.setOutputLanguage(to);
        // word must be non-null; only the surrounding whitespace is trimmed.
        itemWordRequest.setWord(word.trim());
        itemWordRequest.setLimit(limit);
        itemWordRequest.setOffset(offset);
        Call<ItemPhraseResponse> call = service.getListPhraseByWord(itemWordRequest);
        call.enqueue(new Callback<ItemPhraseResponse>() {
            @Override
            public void onResponse(Call<ItemPhraseResponse> call, Response<ItemPhraseResponse> response) {
                contract.onLoading(false);
                // Only exactly 200 counts as success; every other status, including other 2xx
                // codes, goes through ItemError.getErrorByCode.
                if (response.code()==200){
                    contract.onSuccess(reload, response.body().getData());
                }else contract.onError(ItemError.getErrorByCode(response.code()));
                LogUtils.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<ItemPhraseResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());
                // Timeouts get their own error code, and any other failure becomes code -1 with
                // the message "unknow".
                if (t instanceof SocketTimeoutException){
                    contract.onError(new ItemError(ErrorCode.TIMEOUT.getValues(), "TIMEOUT"));
                }else contract.onError(new ItemError(-1, "unknow"));
                // Here loading is cleared after the error callback, while onResponse clears it
                // before reporting.
                contract.onLoading(false);
            }
        });
    }

    /**
     * The result is only logged and the contract is not notified either way.
     */
    public void insertPhrase(ItemPhraseRequest itemPhraseRequest) {
        Call<ItemBaseResponse> call = service.insertListPhrase(itemPhraseRequest);
        call.enqueue(new Callback<ItemBaseResponse>() {
            @Override
            public void onResponse(Call<ItemBaseResponse> call, Response<ItemBaseResponse> response) {
                LogUtils.e(TAG, response.toString());
            }

            @Override
            public void onFailure(Call<ItemBaseResponse> call, Throwable t) {
                LogUtils.e(TAG, t.toString());

            }
        });
    }
}
