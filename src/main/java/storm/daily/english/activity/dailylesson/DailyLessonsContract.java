/*
 * Callbacks through which a view receives loading state, posting list results, errors, edit and
 * delete requests, and suggestion lists.
 */
package storm.daily.english.activity.dailylesson;

import java.util.List;

import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.ItemError;

public interface DailyLessonsContract {

    void onLoading(boolean isFirstLoading);

    void onSuccess(boolean isEmpty, List<ItemPosting> itemPostings);

    void onError(ItemError error);

    void onDeletePosting(int position, ItemPosting itemPosting);

    void onEditPosting(int position, ItemPosting itemPosting);

    void onGetSuggestUserSuccess(List<ItemUser> data);

    /**
     * Suggested lessons arrive as ItemUser items, the same type used for suggested users.
     */
    void onGetSuggestLessonSuccess(List<ItemUser> data);
}
