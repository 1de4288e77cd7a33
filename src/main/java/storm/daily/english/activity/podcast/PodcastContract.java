/*
 * Callbacks through which PodcastPresent reports each request's outcome to its view: list pages
 * tagged with the reload flag the request carried, loading on and off, errors as ItemError, and
 * results of insert, edit, delete and detail calls.
 */
package storm.daily.english.activity.podcast;

import java.util.List;

import storm.daily.english.model.ItemPodcast;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.network.ItemError;

public interface PodcastContract {
    void onGetListPodcastSuggestion(boolean reload, List<ItemPodcast> itemPostings);
    void onGetListPodcast(boolean reload, List<ItemPodcast> itemPostings);
    /**
     * Called with the page fetched by PodcastPresent.getListPodcastByUserId, despite the name.
     */
    void getListPodcastByUserId(boolean reload, List<ItemPodcast> itemPostings);
    void onGetListPostingByPodcastId(boolean reload, List<ItemPosting> itemPostings);
    void onLoading(boolean isLoading);
    void onError(ItemError itemError);
    void onEdit(int position, ItemPodcast itemLesson);
    void onDelete(int position, ItemPodcast itemLesson);
    void onPodcastDetail(ItemPodcast itemPodcast);
    void onInserted(ItemPodcast itemPodcast);
}
