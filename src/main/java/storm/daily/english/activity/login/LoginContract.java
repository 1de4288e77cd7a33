package storm.daily.english.activity.login;

import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.ItemError;

/**
 * Callbacks of LoginPresent: loading on and off around each call, then the user or an error.
 */
public interface LoginContract {
    void onSuccess(ItemUser itemUser);

    void onError(ItemError itemError);

    void onLoading(boolean loading);
}
