/*
 * Opens the right screen for a user. Four fixed user ids open CategoryListeningActivity after
 * saving a category number from 1 to 4 under PREF_CATEGORY in preferences. Every other id opens
 * OtherProfileActivity. Both paths pass the user in the ITEM_USER extra.
 */
package storm.daily.english.activity.profile;

import android.content.Context;
import android.content.Intent;

import storm.daily.english.activity.listening.CategoryListeningActivity;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.utils.Pref;

public class StartProfileActivity {

  /**
   * itemUser must not be null, since getId is read at once. For example, id 29356 stores category
   * 3 and opens the listening screen.
   */
  public static void startActivity(Context mContext, ItemUser itemUser) {
    // Fixed channel accounts open the listening category screen instead of a profile
    if (itemUser.getId() == 29354L) {
      Intent intent = new Intent(mContext, CategoryListeningActivity.class);
      // The category goes into preferences, not the intent, so it is saved before the activity
      // starts.
      Pref.putInt("PREF_CATEGORY", 1);
      intent.putExtra("ITEM_USER", itemUser);
      mContext.startActivity(intent);
    } else if (itemUser.getId() == 29355L) {
      Intent intent = new Intent(mContext, CategoryListeningActivity.class);
      Pref.putInt("PREF_CATEGORY", 2);
      intent.putExtra("ITEM_USER", itemUser);
      mContext.startActivity(intent);
    } else if (itemUser.getId() == 29356L) {
      Intent intent = new Intent(mContext, CategoryListeningActivity.class);
      Pref.putInt("PREF_CATEGORY", 3);
      intent.putExtra("ITEM_USER", itemUser);
      mContext.startActivity(intent);
    } else if (itemUser.getId() == 29357L) {
      Intent intent = new Intent(mContext, CategoryListeningActivity.class);
      Pref.putInt("PREF_CATEGORY", 4);
      intent.putExtra("ITEM_USER", itemUser);
      mContext.startActivity(intent);
    } else {
      // Any id other than 29354 to 29357 reaches this branch.
      Intent intent = new Intent(mContext, OtherProfileActivity.class);
      intent.putExtra("ITEM_USER", itemUser);
      mContext.startActivity(intent);
    }
  }
}
