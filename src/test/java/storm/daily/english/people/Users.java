/*
 * Helpers shared by the people tests. register and follow call the app's LoginPresent with a
 * LoginContract callback and block through AppTest.waitFor until onSuccess fires. Their onError
 * turns the server's error into an AssertionError. texts and row search the rows of a RecyclerView
 * by a view id.
 */
package storm.daily.english.people;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.activity.login.LoginContract;
import storm.daily.english.activity.login.LoginPresent;
import storm.daily.english.model.profile.LoginType;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.ItemError;
import storm.daily.english.network.user.ItemFollowRequest;
import storm.daily.english.network.user.ItemUserRequest;
import storm.daily.english.testing.AppTest;
import storm.daily.english.testing.Rows;
import storm.daily.english.utils.AES256Cipher;

/** Fresh users signed up through the app's LoginPresent, and the texts a list shows. */
final class Users {
    /**
     * Plain password for every user that register creates; only its MD5 form is sent.
     */
    static final String PASSWORD = "pass1234";

    private Users() {
    }

    /** A new e-mail address. */
    static String email(String name) {
        // The nanosecond clock makes each address differ between calls and between runs, so
        // repeated registrations do not reuse an existing e-mail.
        return name + System.nanoTime() + "@standin.example";
    }

    /** Signs up a new user with the password PASSWORD. */
    static ItemUser register(String name, String email) {
        // Array holder that lets the callback hand back the user; it stays null until onSuccess
        // runs.
        final ItemUser[] user = new ItemUser[1];
        ItemUserRequest request = new ItemUserRequest();
        request.setLoginType(LoginType.EMAIL.getValues());
        request.setEmail(email);
        request.setFullname(name);
        request.setProfile("profile_30.png");
        request.setPassword(AES256Cipher.encodeMD5(PASSWORD));
        new LoginPresent(new LoginContract() {
            @Override
            public void onSuccess(ItemUser itemUser) {
                user[0] = itemUser;
            }

            @Override
            public void onError(ItemError itemError) {
                // A server error becomes an AssertionError carrying the error text, rather than a
                // null user.
                throw new AssertionError(itemError.toString());
            }

            @Override
            public void onLoading(boolean loading) {
            }
        }).register(request);
        // Blocks until the asynchronous register call has delivered the user.
        AppTest.waitFor(() -> user[0] != null);
        return user[0];
    }

    /** Sends a follow state (2 follow, 1 unfollow) as the cached user, without the local table. */
    static void follow(long userId, long targetId, int status) {
        final boolean[] sent = new boolean[1];
        ItemFollowRequest request = new ItemFollowRequest();
        request.setStatus(status);
        // userId is the account sending the follow state and targetId is the account it applies
        // to.
        request.setUserId(userId);
        request.setTargetId(targetId);
        new LoginPresent(new LoginContract() {
            @Override
            public void onSuccess(ItemUser itemUser) {
                // Success only sets the flag, because the returned user is not needed.
                sent[0] = true;
            }

            @Override
            public void onError(ItemError itemError) {
                throw new AssertionError(itemError.toString());
            }

            @Override
            public void onLoading(boolean loading) {
            }
        }).follow(request);
        AppTest.waitFor(() -> sent[0]);
    }

    /** The text of the view with this id in each row that has one. */
    static List<String> texts(RecyclerView list, int id) {
        // Rows without a view of that id are skipped, so the list can be shorter than the row
        // count.
        List<String> texts = new ArrayList<>();
        for (View row : Rows.of(list)) {
            TextView text = (TextView) row.findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The first row whose view with this id shows this text. */
    static View row(RecyclerView list, int id, String text) {
        for (View row : Rows.of(list)) {
            TextView view = (TextView) row.findViewById(id);
            // Returns null when no row matches, which callers use to check that a user has left
            // the list.
            if (view != null && view.getText().toString().equals(text)) {
                return row;
            }
        }
        return null;
    }
}
