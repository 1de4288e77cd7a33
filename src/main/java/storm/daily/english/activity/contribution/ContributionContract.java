/*
 * Callbacks through which the posting presenter reports loading state, success or an error.
 */
package storm.daily.english.activity.contribution;

import storm.daily.english.network.ItemError;

public interface ContributionContract {
    void onLoading(boolean isLoad);

    void onSuccess();

    void onError(ItemError itemError);
}
