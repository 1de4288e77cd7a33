/*
 * Callbacks through which SearchPresent hands search pages, errors and loading state back to its
 * screen.
 */
package storm.daily.english.activity.podcast;

import java.util.List;

import storm.daily.english.model.ItemPodcast;
import storm.daily.english.network.ItemError;

public interface SearchContract {
    void onSearchSuccess(boolean reload, List<ItemPodcast> list);
    
    void onError(ItemError itemError);
    
    void onLoading(boolean loading);
}
