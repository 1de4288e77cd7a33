/*
 * Opens the app's main SQLite database through one shared static helper and maps its rows into
 * model objects for vocabulary cards, sub-topics, listening lessons and categories, study
 * schedules and follow records. init must run before any static method, because each one reaches
 * the database through the databaseHandler field. Reads run a raw query, walk the cursor from
 * first row to after-last, build one fresh model per row by column position, and close the cursor.
 * Writes are single-row updates or inserts keyed by id, date or target id. insertFollow is the
 * only method that calls the network: it changes the in-memory user first, then records the result
 * locally or rolls the change back.
 */
package storm.daily.english.activity.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import storm.daily.english.activity.login.LoginContract;
import storm.daily.english.activity.login.LoginPresent;
import storm.daily.english.model.FollowStatus;
import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemImage;
import storm.daily.english.model.ItemListening;
import storm.daily.english.model.ItemListeningCategory;
import storm.daily.english.model.ItemSchedule;
import storm.daily.english.model.ItemSubTopic;
import storm.daily.english.model.MessageEvent;
import storm.daily.english.model.MessageTypeEvent;
import storm.daily.english.model.question.GsonQuestion;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.ItemError;
import storm.daily.english.network.user.ItemFollowRequest;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.StringUtils;
import storm.daily.english.utils.TrackerUtils;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables

    // Database Name
    private static final String DATABASE_NAME = Constants.DATABASE_NAME;
    /**
     * Shared instance used by every static method. It stays null until init runs, and each static
     * method dereferences it, so calling one earlier throws a NullPointerException.
     */
    public static DatabaseHandler databaseHandler;
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an older file is
     * opened. onUpgrade creates the Schedule table only when the new version equals this value.
     */
    private static final int DATABASE_VERSION = 2;


    /**
     * Creates the helper only once. Later calls keep the first instance, so it holds the Context
     * from the first call.
     */
    public static void init(Context context) {
        if (databaseHandler == null)
            databaseHandler = new DatabaseHandler(context);
    }

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    /**
     * Walks the table the same way as getListSubTopic, but each sub-topic keeps only cards marked
     * favorite. A sub-topic with no favorite card is left out entirely. Each sub-topic costs one
     * extra query on vocabulary.
     */
    public static List<ItemSubTopic> getListSubTopicFavorite() {
        List<ItemSubTopic> arr = new ArrayList<>();
        SQLiteDatabase db = databaseHandler.getReadableDatabase();
        System.currentTimeMillis();
        Cursor c = db.rawQuery("select * from sub_topic", null);
        ItemSubTopic entity = new ItemSubTopic();
        List<ItemCard> list;
        arr.clear();
        c.moveToFirst();

        while (!c.isAfterLast()) {
            entity.setName(c.getString(1));
            // Column 0 is parsed as the id, and the card lookup a few lines below needs this id
            // set first.
            entity.setSubTopicId(Integer.parseInt(c.getString(0)));
            entity.setImage(c.getString(2));
            list = getCardList(entity.getSubTopicId(), true);
            // Sub-topics with no matching card are dropped, so the result can be shorter than the
            // sub_topic table.
            if (list.size() > 0) {
                entity.setItemCardList(list);
                arr.add(entity);
            }
            // A fresh object is made on every pass, whether or not the last one was added, so the
            // next row never overwrites an entry already in the list.
            entity = new ItemSubTopic();
            c.moveToNext();
        }
        c.close();

        return arr;
    }

    /**
     * Returns every sub-topic that has at least one vocabulary card, and each one carries its full
     * card list from getCardList.
     */
    public static List<ItemSubTopic> getListSubTopic() {
        List<ItemSubTopic> arr = new ArrayList<>();
        SQLiteDatabase db = databaseHandler.getReadableDatabase();
        System.currentTimeMillis();
        Cursor c = db.rawQuery("select * from sub_topic", null);
        ItemSubTopic entity = new ItemSubTopic();
        List<ItemCard> list;
        arr.clear();
        c.moveToFirst();

        while (!c.isAfterLast()) {
            entity.setName(c.getString(1));
            entity.setSubTopicId(Integer.parseInt(c.getString(0)));
            entity.setImage(c.getString(2));
            list = getCardList(entity.getSubTopicId(), false);
            if (list.size() > 0) {
                entity.setItemCardList(list);
                arr.add(entity);
            }
            entity = new ItemSubTopic();
            c.moveToNext();
        }
        c.close();

        return arr;
    }

    /**
     * Stores 1 or 0 in the favorite column of the card's vocabulary row. getCardList with
     * isFavorite true filters on this column.
     */
    public static void setFavorite(ItemCard itemCard) {
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("favorite", itemCard.isFavorite() ? 1 : 0);
        db.update("vocabulary", cv, "id= " + itemCard.getCardId(), null);
    }

    /**
     * Stores the higher of the card's count in this round and the count already stored.
     */
    public static void updateCorrectCount(ItemCard itemCard) {
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // For example, 3 correct this round against 5 stored writes 5, so a weaker round never
        // lowers the stored value.
        cv.put("correct", Math.max(itemCard.getCorrectCount(), itemCard.getCorrectCountInDB()));
        db.update("vocabulary", cv, "id= " + itemCard.getCardId(), null);
    }

    /**
     * Builds the cards for one sub-topic by reading vocabulary columns by position, so a change in
     * that table's column order breaks these indexes. With isFavorite true, only rows whose
     * favorite is 1 are returned.
     */
    public static List<ItemCard> getCardList(int sub_topic_id, boolean isFavorite) {
        List<ItemCard> arr = new ArrayList<>();
        SQLiteDatabase db = databaseHandler.getReadableDatabase();
        System.currentTimeMillis();
        Cursor c;
        if (isFavorite) {
            c = db.rawQuery("select * from vocabulary where favorite = 1 and sub_topic_id = " + sub_topic_id, null);
        } else {
            c = db.rawQuery("select * from vocabulary where sub_topic_id = " + sub_topic_id, null);
        }
        ItemCard entity = new ItemCard();
        arr.clear();
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // Name, image, sound, description and usage are trimmed, so these columns must be
            // non-null for the row to load.
            entity.setCardName(c.getString(1).trim());
            entity.setCardPronounce(c.getString(13));
            entity.setCardId(Integer.parseInt(c.getString(0)));
            entity.setCorrectCountInDB(Integer.parseInt(c.getString(19)));
            List<ItemImage> itemImageList = new ArrayList<>();
            // Each card gets a single image, with id 0, taken from column 14.
            ItemImage itemImage = new ItemImage();
            itemImage.setImageId(0);
            itemImage.setImage(c.getString(14).trim());
            itemImageList.add(itemImage);
            entity.setItemImageList(itemImageList);
            entity.setSound(c.getString(15).trim());
            entity.setDesc(c.getString(16).trim());
            entity.setUsage(c.getString(17).trim());
            // Column 21 holds the favorite flag, and only the value 1 counts as favorite.
            entity.setFavorite(Integer.parseInt(c.getString(21)) == 1);
            // Gif and extra sound are set to empty strings rather than left unset.
            entity.setGif("");
            entity.setSoundMore("");
            arr.add(entity);
            entity = new ItemCard();
            c.moveToNext();
        }
        c.close();

        return arr;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when the target version equals DATABASE_VERSION. The IF NOT EXISTS clause in
        // createScheduleTable keeps this harmless when the table already exists.
        if (newVersion == DATABASE_VERSION) {
            createScheduleTable(db);
        }
        LogUtils.e("applog", "onUpgrade ===> oldVersion = " + oldVersion + " -- newVersion = " + newVersion);
    }

    public void createScheduleTable(SQLiteDatabase db) {
        // isExits and getListSchedule read this table by positions 0 to 5, so the column order
        // must stay id, time, date, type, sync, note.
        String TABLE_STUDEN = "CREATE TABLE IF NOT EXISTS " + "Schedule" + " (   id integer NOT NULL PRIMARY KEY AUTOINCREMENT,  time integer NOT NULL DEFAULT 0,  date text NOT NULL DEFAULT 0,  type integer NOT NULL DEFAULT 0,  sync integer NOT NULL DEFAULT 0,  note text )";
        db.execSQL(TABLE_STUDEN);
    }
    /**
     * Called from getListFollowing rather than from onCreate or onUpgrade. IF NOT EXISTS lets it
     * run again without error.
     */
    public void createFollowTable(SQLiteDatabase db) {
        String TABLE_STUDEN = "CREATE TABLE IF NOT EXISTS " + "follow" + " (   id integer NOT NULL PRIMARY KEY AUTOINCREMENT,  time integer NOT NULL DEFAULT 0,  user_id integer NOT NULL DEFAULT 0,  target_id integer NOT NULL DEFAULT 0,  status integer NOT NULL DEFAULT 0,  sync integer NOT NULL DEFAULT 0,  note text )";
        db.execSQL(TABLE_STUDEN);
    }

    /**
     * Keeps one row per date: a new date inserts a row, and a known date adds the new time to the
     * stored time. For example, 300 stored plus 120 now gives 420. Type, sync and note of an
     * existing row stay as they were. Any failure is logged and swallowed.
     */
    public static void insertSchedule(ItemSchedule itemSchedule) {
        try {
            ItemSchedule temp = isExits(itemSchedule.getDate());

            if (temp == null) {
                SQLiteDatabase db = databaseHandler.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("time", itemSchedule.getTime());
                values.put("date", itemSchedule.getDate());
                values.put("type", itemSchedule.getType());
                values.put("sync", itemSchedule.getSync());
                values.put("note", itemSchedule.getNote());

                long result = db.insert("Schedule", null, values);
                LogUtils.d("applog", "result insertSchedule=" + result);
            } else {
                SQLiteDatabase db = databaseHandler.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("time", temp.getTime() + itemSchedule.getTime());
                db.update("Schedule", cv, "id = " + temp.getScheduleId(), null);
            }
        } catch (Exception ex) {
            TrackerUtils.logException(ex);
        }
    }

    /**
     * Returns the first Schedule row whose date equals the argument. It returns null when no row
     * matches or the query fails. The date is bound as a query parameter.
     */
    public static ItemSchedule isExits(String date) {
        try {
            List<ItemSchedule> arr = new ArrayList<>();
            SQLiteDatabase db = databaseHandler.getReadableDatabase();
            System.currentTimeMillis();
            Cursor c = db.rawQuery("select * from " + "Schedule" + " where date = ?", new String[]{String.valueOf(date)});
            ItemSchedule entity = new ItemSchedule();
            arr.clear();
            c.moveToFirst();

            while (!c.isAfterLast()) {
                entity.setTime(Integer.parseInt(c.getString(1)));
                entity.setScheduleId(Integer.parseInt(c.getString(0)));
                entity.setDate(c.getString(2));
                entity.setType(Integer.parseInt(c.getString(3)));
                entity.setSync(Integer.parseInt(c.getString(4)));
                entity.setNote(c.getString(5));
                arr.add(entity);
                entity = new ItemSchedule();
                c.moveToNext();
            }
            c.close();

            return arr.size() > 0 ? arr.get(0) : null;
        } catch (Exception ex) {
            TrackerUtils.logException(ex);

        }
        return null;
    }

    /**
     * Loads every Schedule row. On failure it returns the rows read before the exception, which
     * may be none.
     */
    public static List<ItemSchedule> getListSchedule() {
        List<ItemSchedule> arr = new ArrayList<>();
        try {
            SQLiteDatabase db = databaseHandler.getReadableDatabase();
            System.currentTimeMillis();
            Cursor c = db.rawQuery("select * from " + "Schedule", null);
            ItemSchedule entity = new ItemSchedule();
            arr.clear();
            c.moveToFirst();
            while (!c.isAfterLast()) {
                entity.setTime(Integer.parseInt(c.getString(1)));
                entity.setScheduleId(Integer.parseInt(c.getString(0)));
                entity.setDate(c.getString(2));
                entity.setType(Integer.parseInt(c.getString(3)));
                entity.setSync(Integer.parseInt(c.getString(4)));
                entity.setNote(c.getString(5));
                arr.add(entity);
                entity = new ItemSchedule();
                c.moveToNext();
            }
            c.close();

            return arr;
        } catch (Exception ex) {
            TrackerUtils.logException(ex);
        }
        return arr;
    }

    /**
     * Loads the lessons for one sub_id. The type argument is both the query parameter and the type
     * stored on each result. Rows with null or empty content are skipped.
     */
    public static List<ItemListening> listListening(String type) {
        List<ItemListening> arr = new ArrayList<>();
        SQLiteDatabase db = databaseHandler.getReadableDatabase();
        System.currentTimeMillis();
        Cursor c = db.rawQuery("select * from Lesson where sub_id = ?", new String[]{String.valueOf(type)});
        ItemListening entity = new ItemListening();
        arr.clear();
        c.moveToFirst();
        while (!c.isAfterLast()) {
            entity.setListeningId(Integer.parseInt(c.getString(0)));
            entity.setContent(c.getString(5));
            entity.setType(type);
            entity.setName(c.getString(4));
            entity.setAudio(c.getString(6));
            entity.setResult(Integer.parseInt(c.getString(15)));
            entity.setLike(Integer.parseInt(c.getString(16)));
            entity.setVocabulary("");
            entity.setImage(c.getString(10));
            try {
                String questionStr = c.getString(14);
                String questionTitle = c.getString(12);
                Gson gson = new Gson();
                // The stored question text is decoded and wrapped in a data object so Gson can
                // parse it as GsonQuestion. It is then converted to the app's question list.
                GsonQuestion gsonQuestion = gson.fromJson("{\"data\":" + StringUtils.decode(questionStr) + "}", GsonQuestion.class);
                entity.setListQuestion(gsonQuestion.convertToItemQuestion());
                entity.setQuestionTitle(StringUtils.decode(questionTitle));
            } catch (Exception ex) {
                TrackerUtils.sendEvent("QUESTION", ex.toString());
                LogUtils.e("applog", ex.toString());
            }
            if (entity.getContent() != null && !entity.getContent().isEmpty())
                arr.add(entity);
            entity = new ItemListening();
            c.moveToNext();
        }
        c.close();
        return arr;
    }

    /**
     * Writes the lesson's result into the isCompleted column of its Lesson row, matched by id.
     */
    public static void updateListening(ItemListening itemListening) {
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("isCompleted", itemListening.getResult());
        db.update("Lesson", cv, "id= " + itemListening.getListeningId(), null);
    }

    /**
     * Loads the sub-categories of one cat_id. On failure it returns whatever rows were read before
     * the exception.
     */
    public static List<ItemListeningCategory> getListListeningCategory(String type) {
        List<ItemListeningCategory> arr = new ArrayList<>();
        try {
            SQLiteDatabase db = databaseHandler.getReadableDatabase();
            System.currentTimeMillis();
            Cursor c = db.rawQuery("select * from SubCategory where cat_id = ?", new String[]{String.valueOf(type)});
            ItemListeningCategory entity = new ItemListeningCategory();
            arr.clear();
            c.moveToFirst();
            while (!c.isAfterLast()) {
                entity.setCategoryId(Integer.parseInt(c.getString(0)));
                entity.setCatygoryName(c.getString(3));
                entity.setImage(c.getString(4));
                entity.setNumber(c.getString(5));
                arr.add(entity);
                entity = new ItemListeningCategory();
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            TrackerUtils.sendEvent("getListListeningCategory", e.toString());
        }

        return arr;
    }

    /**
     * Callback for getListFollowing. It receives the list on the main thread after the background
     * read finishes.
     */
    public interface onGetListFollowListener {
        void onSuccess(List<ItemUser> arrItem);
    }

    /**
     * Toggles the follow state and adjusts the follower count on targetUser immediately, before
     * the request is sent. The local follow table is written only in onSuccess. onError restores
     * the previous status and count on targetUser.
     */
    public static void insertFollow(long userId, final ItemUser targetUser) {
        // Kept so that onError can put the status back exactly as it was.
        final int previousStatus = targetUser.getFollowerStatus();
        if (targetUser.getFollowerStatus() == FollowStatus.FOLLOWING.getValues()) {

            targetUser.setFollowerStatus(FollowStatus.NORMAL.getValues());
            targetUser.setFollower(targetUser.getFollower() - 1);
        } else {
            targetUser.setFollowerStatus(FollowStatus.FOLLOWING.getValues());
            targetUser.setFollower(targetUser.getFollower() + 1);
        }

        final long targetId = targetUser.getId();
        final int followState = targetUser.getFollowerStatus();

        ItemFollowRequest itemFollowRequest = new ItemFollowRequest();
        itemFollowRequest.setStatus(followState);
        itemFollowRequest.setUserId(userId);
        itemFollowRequest.setTargetId(targetId);

        LoginPresent loginPresent = new LoginPresent(new LoginContract() {
            @Override
            public void onSuccess(ItemUser itemUser) {
                try {
                    long time = System.currentTimeMillis();
                    // The local row is keyed by target_id only. An existing row gets its status
                    // replaced; otherwise a new row is inserted with sync 0.
                    if (DatabaseHandler.isExitsFollow(targetId)) {
                        SQLiteDatabase db = databaseHandler.getWritableDatabase();
                        ContentValues cv = new ContentValues();
                        cv.put("status", followState);

                        db.update("follow", cv, "target_id = " + targetId, null);

                    } else {
                        SQLiteDatabase db = databaseHandler.getWritableDatabase();

                        ContentValues values = new ContentValues();
                        values.put("time", time);
                        values.put("user_id", userId);
                        values.put("target_id", targetId);
                        values.put("status", followState);
                        values.put("sync", 0);
                        values.put("note", "my user id is ");

                        long result = db.insert("follow", null, values);
                        LogUtils.d("applog", "result insertfollow=" + result);
                    }

                    // Posts the already-updated target user so that screens listening for
                    // ITEM_USER events refresh.
                    MessageEvent itemUserPageEvent = new MessageEvent();
                    itemUserPageEvent.setType(MessageTypeEvent.ITEM_USER.getValues());
                    itemUserPageEvent.setItemUser(targetUser);
                    EventBus.getDefault().post(itemUserPageEvent);
                } catch (Exception ex) {
                    TrackerUtils.logException(ex);
                }
            }

            @Override
            public void onError(ItemError itemError) {
                targetUser.setFollowerStatus(previousStatus);
                // Undoes the count change made before the request. If the new state was FOLLOWING,
                // the count had gone up, so it goes down by one. For example, 10 followers became
                // 11 on follow, and an error brings the count back to 10.
                targetUser.setFollower(targetUser.getFollower() + (followState == FollowStatus.FOLLOWING.getValues() ? -1 : 1));
                MessageEvent itemUserPageEvent = new MessageEvent();
                itemUserPageEvent.setType(MessageTypeEvent.ITEM_USER.getValues());
                itemUserPageEvent.setItemUser(targetUser);
                EventBus.getDefault().post(itemUserPageEvent);
            }

            @Override
            public void onLoading(boolean isLoad) {

            }
        });

        // The request carries the new state, not the previous one.
        loginPresent.follow(itemFollowRequest);
    }

    /**
     * Returns true when any follow row has this target id. It returns false when none does or the
     * query fails.
     */
    public static boolean isExitsFollow(long targetId) {
        try {
            SQLiteDatabase db = databaseHandler.getReadableDatabase();
            Cursor c = db.rawQuery("select * from follow where target_id = \"" + targetId + "\"", null);
            c.moveToFirst();
            if (!c.isAfterLast()) {
                c.close();
                return true;
            } else {
                c.close();
            }
        } catch (Exception ex) {
            TrackerUtils.logException(ex);
        }
        return false;
    }

    /**
     * Reads the follow table off the main thread and hands the result to the listener in
     * onPostExecute. Each returned user holds only its id and follow status.
     */
    public static void getListFollowing(final onGetListFollowListener onGetListFollowListener) {
        final List<ItemUser> arr = new ArrayList<>();
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... pData) {
                try {
                    // The follow table is created once, on first use
                    if (!Pref.getBoolean("PREF_CREATE_FOLLOW_TABLE", false)) {
                        // Created here because onCreate and onUpgrade never create the follow
                        // table. The preference flag skips this statement after the first success.
                        databaseHandler.createFollowTable(databaseHandler.getWritableDatabase());
                        Pref.putBoolean("PREF_CREATE_FOLLOW_TABLE", true);
                    }
                } catch (Exception e) {
                    LogUtils.log("applog", e.toString());
                }
                try {
                    SQLiteDatabase db = databaseHandler.getReadableDatabase();
                    Cursor c = db.rawQuery("select * from follow", null);
                    ItemUser entity = new ItemUser();
                    arr.clear();
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        // Columns are looked up by name here, unlike the positional reads
                        // elsewhere in this class.
                        entity.setFollowerStatus(c.getInt(c.getColumnIndex("status")));
                        entity.setId(c.getLong(c.getColumnIndex("target_id")));
                        arr.add(entity);
                        entity = new ItemUser();
                        c.moveToNext();
                    }
                    c.close();
                } catch (Exception ex) {
                    LogUtils.log("applog", ex.toString());
                    TrackerUtils.logException(ex);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void pResult) {
                super.onPostExecute(pResult);
                // Called even when the read failed. In that case the list holds the rows read
                // before the exception, which may be none.
                onGetListFollowListener.onSuccess(arr);
            }
        };
        task.execute();
    }

}
