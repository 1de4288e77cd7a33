/*
 * Retrofit interface for lessons, which the client models as ItemPodcast: the paths use lesson/,
 * while the method names say podcast. The five list calls share ItemListPodcastRequest as body and
 * ItemListPodcastResponse as result, and differ only in path: all lessons, by user, suggestions,
 * keyword search and related hashtags. Detail, insert and edit send a whole ItemPodcast and get
 * one back in ItemPodcastResponse. Subscribe and delete return only base fields.
 */
package storm.daily.english.network.podcast;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import storm.daily.english.model.ItemPodcast;
import storm.daily.english.network.ItemBaseResponse;
import storm.daily.english.network.posting.ItemPostingRequest;
import storm.daily.english.network.posting.ItemPostingResponse;

public interface PodcastService {
    @POST("lesson/getListLessons")
    Call<ItemListPodcastResponse> getListPodcast(@Body ItemListPodcastRequest request);

    @POST("lesson/getListLessonsByUserId")
    Call<ItemListPodcastResponse> getListPodcastByUserId(@Body ItemListPodcastRequest request);

    @POST("lesson/subscribe")
    Call<ItemBaseResponse> subscribe(@Body ItemSubscribeRequest subscribeRequest);

    @POST("lesson/getLessonDetail")
    Call<ItemPodcastResponse> getPodcastDetail(@Body ItemPodcast podcast);

    @POST("lesson/insertLesson")
    Call<ItemPodcastResponse> insertPodcast(@Body ItemPodcast podcast);

    @POST("lesson/editLesson")
    Call<ItemPodcastResponse> editPodcast(@Body ItemPodcast podcast);

    /**
     * Sends the whole ItemPodcast, though the reply carries only base fields.
     */
    @POST("lesson/deleteLesson")
    Call<ItemBaseResponse> deletePodcast(@Body ItemPodcast podcast);

    @POST("lesson/getListSuggestLessons")
    Call<ItemListPodcastResponse> getListSuggestPodcast(@Body ItemListPodcastRequest itemListPodcastRequest);

    @POST("lesson/searchLesson")
    Call<ItemListPodcastResponse> getListPodcastByKeyword(@Body ItemListPodcastRequest itemListPodcastRequest);

    @POST("lesson/getListRelatedHashTag")
    Call<ItemListPodcastResponse> getListRelatedHashTag(@Body ItemListPodcastRequest itemListPodcastRequest);

    /**
     * Calls the posting/ path and reuses the posting request and response types to list the
     * postings attached to a lesson.
     */
    @POST("posting/getListPostingByLesson")
    Call<ItemPostingResponse> getListPostingByLessonId(@Body ItemPostingRequest itemRequest);
}
