/*
 * Lets a translate screen receive the results of TranslatePresent: the loading state, a page of
 * phrase results, or an error.
 */
package storm.daily.english.activity.translate;

import java.util.List;

import storm.daily.english.activity.translate.third.ItemPhrase;
import storm.daily.english.network.ItemError;

public interface TranslateContract {
    void onLoading(boolean isLoading);

    /**
     * isReloading echoes the reload flag that was passed to getListPhraseByWord.
     */
    void onSuccess(boolean isReloading, List<ItemPhrase> results);

    void onError(ItemError itemError);
}
