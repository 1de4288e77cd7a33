/*
 * Callbacks the posting-detail presenter reports to: loading on or off, then either the loaded
 * posting or an error.
 */
package storm.daily.english.activity.server;

import storm.daily.english.model.ItemPosting;
import storm.daily.english.network.ItemError;

public interface PostingDetailContract {

    void onError(ItemError error);

    void onLoading(boolean b);

    void onSuccess(ItemPosting itemPosting);


}
