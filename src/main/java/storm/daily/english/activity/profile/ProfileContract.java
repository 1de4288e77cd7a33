/*
 * Callbacks through which ProfilePresent reports user details, pages of postings, suggested users,
 * errors and loading state back to the profile screen.
 */
package storm.daily.english.activity.profile;

import java.util.List;

import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.ItemError;

public interface ProfileContract {
  void onDetailUser(ItemUser itemUser);
  void onSuccess(boolean reload, List<ItemPosting> listResults);
  void onGetSuggestUserSuccess(List<ItemUser> listResults);
  void onError(ItemError error);
  void onLoading(boolean visible);
}
