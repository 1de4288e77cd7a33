/*
 * Callbacks the comment presenter uses to hand back pages of comments, loading state, errors, and
 * the results of insert, edit and delete.
 */
package storm.daily.english.activity.comment;

import java.util.List;

import storm.daily.english.model.comment.ItemComment;
import storm.daily.english.network.ItemError;

public interface CommentContract {
    void onSuccess(boolean isReload, List<ItemComment> itemDatas);

    void onLoading(boolean isLoading);

    void onError(ItemError error);

    void insertComment(ItemComment itemData);

    void editComment(int position, ItemComment itemData);

    void deleteComment(int position, ItemComment itemData);
}
