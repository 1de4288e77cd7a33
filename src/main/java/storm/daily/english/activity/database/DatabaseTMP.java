/*
 * Opens an SQLite file at a fixed absolute path on external storage and reads from it phrase
 * categories, phrases with translations and sound links, and grammar test questions; it can also
 * print one blob column to standard output and write back a favorite value. All methods are static
 * and share the helper held in databaseHandler, so init must be called first; otherwise the
 * readers catch the failure, log it and return an empty result. Category ids from
 * getListItemGroupPosting carry a 10000 offset that getListItemPosting expects and removes.
 * onCreate and onUpgrade do nothing, so every table must already be in the file.
 */
package storm.daily.english.activity.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.model.ItemGroupPosting;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.question.ItemAnswer;
import storm.daily.english.model.question.ItemQuestion;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.TrackerUtils;

public class DatabaseTMP extends SQLiteOpenHelper {

	/**
	 * Null until init runs; every static method below reads it.
	 */
	public static DatabaseTMP databaseHandler;
	private static final int DATABASE_VERSION = 1;
	/**
	 * A name that begins with a slash is taken as a full path, so the file is opened at this
	 * location rather than in the app's database folder.
	 */
	private static final String DATABASE_NAME ="/sdcard/bangla.db";


	/**
	 * The helper is created on the first call only; later calls keep the existing instance.
	 */
	public static void init(Context context) {
		if (databaseHandler == null) {
			databaseHandler = new DatabaseTMP(context);
		}
	}

	public DatabaseTMP(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Empty, so no tables are ever created here; a file without them makes each query fail and be
	 * logged.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// ignore
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// ignore
	}

    /**
     * Reads every row of table eb and turns the bytes of column mping into a String using the
     * platform default charset. Each value goes to standard output and nothing is returned; a
     * failure stops the loop and is logged.
     */
    public static void get()
    {
        try {
            SQLiteDatabase db = databaseHandler.getReadableDatabase();
            System.currentTimeMillis();
            Cursor c = db
                    .rawQuery("select * from eb", null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                final String sv = new String(c
                        .getBlob(c.getColumnIndex("mping")));
                System.out.println(sv);
                c.moveToNext();
            }
                c.close();
        } catch (Exception ex) {
            TrackerUtils.logException(ex);
        }
    }


    /**
     * One group per phrase_cat row of type 1, with its name taken from the column languageCode +
     * "_translation". A language with no such column makes getColumnIndex return -1, so getString
     * throws and only the groups read so far come back.
     */
    public static List<ItemGroupPosting> getListItemGroupPosting(String languageCode) {

        List<ItemGroupPosting>  arr = new ArrayList<>();
        Cursor c = null;
        try {
            SQLiteDatabase db = databaseHandler.getReadableDatabase();
            System.currentTimeMillis();
            c = db
                    .rawQuery("select * from phrase_cat where type = 1", null);
            // A fresh entity replaces the added one on each row, so no two list elements share an
            // object.
            ItemGroupPosting entity = new ItemGroupPosting();
            arr.clear();
            c.moveToFirst();
            while (!c.isAfterLast()) {
                entity.setName(c.getString(c.getColumnIndex(languageCode+"_translation")));
                entity.setId(Integer.parseInt(c.getString(0)));
                ItemUser itemUser = new ItemUser();
                itemUser.setFullname("Jonh Mark");
                itemUser.setId(24242342L);
                itemUser.setImage("");
                entity.setItemUser(itemUser);
                // Children are counted with the raw cat id before 10000 is added. For row id 3,
                // the count covers cat_id 3 and the stored id becomes 10003.
                entity.setTotalChildern(getTotalChildren(entity.getId()));
                entity.setId(Integer.parseInt(c.getString(0)) + 10000);
                arr.add(entity);
                entity = new ItemGroupPosting();
                c.moveToNext();
            }
        } catch (Exception ex) {
            TrackerUtils.logException(ex);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return arr;
    }

    /**
     * Returns the phrase count for one category, or 0 on any failure; the single count row means
     * the loop ends after its first pass.
     */
    public static int getTotalChildren(int id_parent) {
        int i = 0;
        try {
            SQLiteDatabase db = databaseHandler.getReadableDatabase();
            Cursor c = db
                    .rawQuery("select count(*) from phrase where cat_id = " + id_parent, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                i = Integer.parseInt(c.getString(0));
                break;
            }
            c.close();
        } catch (Exception ex) {
            TrackerUtils.logException(ex);
        }

        return i;
    }

    /**
     * Subtracts the 10000 offset added by getListItemGroupPosting, so 10003 reads cat_id 3. Row
     * columns are used by position: 0 id, 2 term id, 3 text, 4 sound number, 5 missing-file flag.
     */
    public static List<ItemPosting> getListItemPosting(int id_parent, String languageCode)
    {
        int i = id_parent -10000;

        List<ItemPosting>  arr = new ArrayList<>();
        try {
            SQLiteDatabase db = databaseHandler.getReadableDatabase();
            System.currentTimeMillis();
            Cursor c = db
                    .rawQuery("select * from phrase where cat_id = " + i, null);
            ItemPosting entity = new ItemPosting();
            arr.clear();
            c.moveToFirst();
            while (!c.isAfterLast()) {
                entity.setId(Integer.parseInt(c.getString(0)));
                entity.setName(c.getString(3));
                // "en" (any case) skips the translation query and leaves explain empty; other
                // codes run one lookup per phrase.
                if(languageCode.equalsIgnoreCase("en")){
                    entity.setExplain("");
                }else{
                    entity.setExplain(getTranslatePhraseFromTermId(""+Integer.parseInt(c.getString(2)),languageCode));
                }
                // If column 5 is 1, there is no sound. Otherwise the number in column 4 is placed
                // into a URL, e.g. 15 with base B becomes B/PhraseSound/15.mp3.
                if(Integer.parseInt(c.getString(5)) == 1){// file does not exist
                    entity.setSound("");
                }else{
                    entity.setSound(""+Integer.parseInt(c.getString(4)));
                    if(!entity.getSound().isEmpty() && !entity.getSound().startsWith("http")) {
                        // Without a configured online base, a fixed host is used.
                        if(Constants.BASE_URL_MP3_ONLINE!=null && !Constants.BASE_URL_MP3_ONLINE.isEmpty()) {
                            entity.setSound(Constants.BASE_URL_MP3_ONLINE + "/PhraseSound/" + entity.getSound() + ".mp3");
                        }else{
                            entity.setSound("http://audio-host.example/" + "/PhraseSound/" + entity.getSound() + ".mp3");
                        }
                    }
                }
                arr.add(entity);
                entity = new ItemPosting();
                c.moveToNext();
            }
            c.close();
        } catch (Exception ex) {
            TrackerUtils.logException(ex);
        }
        return arr;
    }

    /**
     * The table name is built from languageCode, and column 1 of the last row with the given
     * term_id is returned; no match or a failed query gives an empty string.
     */
    public static String getTranslatePhraseFromTermId(String termID, String languageCode) {

        String term = "";
        try {
            SQLiteDatabase db = databaseHandler.getReadableDatabase();
            Cursor c = db
                    .rawQuery("select * from "+languageCode+"_translation where term_id = " + termID, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                term = c.getString(1);
                c.moveToNext();
            }
            c.close();
        } catch (Exception ex) {
            TrackerUtils.logException(ex);
        }

        return term;
    }

    /**
     * Answers come from column 2 split on "####", one ItemAnswer per piece, all sharing the result
     * value parsed from column 4. The first row whose numbers fail to parse stops the loop, and
     * only the questions read before it are returned.
     */
    public static List<ItemQuestion> getListQuestionTask(int topicID) {
        List<ItemQuestion>  arr = new ArrayList<>();
        try {
            SQLiteDatabase db = databaseHandler.getReadableDatabase();
            System.currentTimeMillis();
            Cursor c = db
                    .rawQuery("select * from grammar_test_tasks where topic = " + topicID, null);
            ItemQuestion entity = new ItemQuestion();
            arr.clear();
            c.moveToFirst();
            while (!c.isAfterLast()) {
                entity.setQuestionId(Integer.parseInt(c.getString(0)));
                entity.setQuestionName(c.getString(1));
                entity.setExplanation(c.getString(3));
                String[] answer = c.getString(2).split("####");
               List<ItemAnswer> listAnswer = new ArrayList<>();
                for(String an:answer){
                    ItemAnswer itemAnswer = new ItemAnswer();
                    itemAnswer.setTitle(an);
                    itemAnswer.setResult(Integer.parseInt(c.getString(4)));
                    listAnswer.add(itemAnswer);
                }
                entity.setListAnswer(listAnswer);
                entity.setFavorite(Integer.parseInt(c.getString(6)));
                entity.setTopicId(topicID);
                arr.add(entity);
                entity = new ItemQuestion();
                c.moveToNext();
            }
            c.close();
        } catch (Exception ex) {
            TrackerUtils.logException(ex);
        }
        return arr;
    }

    /**
     * Stores the favorite value in the collection column of the row whose _id matches the question
     * id. With no try block, a null handler or a database error propagates to the caller.
     */
    public static void updateGrammarTaskFavorite(ItemQuestion itemQuestion){
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("collection",itemQuestion.getFavorite());
        db.update("grammar_test_tasks", cv,"_id = " + itemQuestion.getQuestionId(),null);
    }


    /**
     * Filters on the collection column written by updateGrammarTaskFavorite rather than on topic,
     * and parses rows as getListQuestionTask does. Each result's topicId is set to the argument,
     * not to the row's own topic.
     */
    public static List<ItemQuestion> getListQuestionTaskFavorite(int topicID) {
        List<ItemQuestion>  arr = new ArrayList<>();
        try {
            SQLiteDatabase db = databaseHandler.getReadableDatabase();
            System.currentTimeMillis();
            Cursor c = db
                    .rawQuery("select * from grammar_test_tasks where collection = " + topicID, null);
            ItemQuestion entity = new ItemQuestion();
            arr.clear();
            c.moveToFirst();
            while (!c.isAfterLast()) {
                entity.setQuestionId(Integer.parseInt(c.getString(0)));
                entity.setQuestionName(c.getString(1));
                entity.setExplanation(c.getString(3));
                String[] answer = c.getString(2).split("####");
                List<ItemAnswer> listAnswer = new ArrayList<>();
                for(String an:answer){
                    ItemAnswer itemAnswer = new ItemAnswer();
                    itemAnswer.setTitle(an);
                    itemAnswer.setResult(Integer.parseInt(c.getString(4)));
                    listAnswer.add(itemAnswer);
                }
                entity.setListAnswer(listAnswer);
                entity.setFavorite(Integer.parseInt(c.getString(6)));
                entity.setTopicId(topicID);
                arr.add(entity);
                entity = new ItemQuestion();
                c.moveToNext();
            }
            c.close();
        } catch (Exception ex) {
            TrackerUtils.logException(ex);
        }
        return arr;
    }
}
