/*
 * Retrofit interface for phrases. It fetches the phrases for a word, or uploads a list of phrases
 * and receives only the base response fields.
 */
package storm.daily.english.network.phrase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import storm.daily.english.network.ItemBaseResponse;

public interface PhraseService {
    @POST("phrase/getListPhraseByWord")
    Call<ItemPhraseResponse> getListPhraseByWord(@Body ItemWordRequest itemWordRequest);

    @POST("phrase/insertListPhrase")
    Call<ItemBaseResponse> insertListPhrase(@Body ItemPhraseRequest itemPhraseRequest);
}
