/*
 * Callbacks that the suggested-user loader uses to report pages, errors and the end of a request
 * to its screen.
 */
package storm.daily.english.activity.listUser;

import java.util.List;

import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.ItemError;

public interface ListUserContract {
    void onGetSuggestUserSuccess(boolean isReload, List<ItemUser> dto);

    void onError(ItemError itemError);

    void onLoading(boolean isEnd);
}
