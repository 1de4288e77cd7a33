/*
 * Reads phrase categories, phrases with their translations and sound links, and grammar test
 * questions from a prepackaged SQLite database, and writes one favorite value back. Every method
 * is static and goes through the single helper stored in databaseHandler, so init must run before
 * any of them; if it has not, the read methods catch the failure, log it and return an empty
 * result. getListItemGroupPosting hands out category ids raised by 10000, and getListItemPosting
 * lowers them again, so the two are meant to be used as a pair. Because onCreate and onUpgrade do
 * nothing, every table must already exist in the file.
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

public class DatabaseHandlerPhrase extends SQLiteOpenHelper {

	/**
	 * Shared instance read by every static method; it stays null until init is called.
	 */
	public static DatabaseHandlerPhrase databaseHandler;
	/**
	 * Raising this number only reaches onUpgrade, which changes nothing, so the schema on disk
	 * stays as shipped.
	 */
	private static final int DATABASE_VERSION = 3;
	private static final String DATABASE_NAME = Constants.DATABASE_NAME_PHRASE;


	/**
	 * Only the first call creates the helper; the Context passed to later calls is ignored.
	 */
	public static void init(Context context) {
		if (databaseHandler == null) {
			databaseHandler = new DatabaseHandlerPhrase(context);
		}
	}

	public DatabaseHandlerPhrase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Left empty, so a file without the expected tables stays without them and each later query
	 * fails inside its try block and is logged.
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
     * Builds one group per phrase_cat row of type 1, named from the column languageCode +
     * "_translation". If that column is absent, getColumnIndex gives -1, getString throws, and the
     * groups built so far are returned.
     */
    public static List<ItemGroupPosting> getListItemGroupPosting(String languageCode) {

        List<ItemGroupPosting>  arr = new ArrayList<>();
        Cursor c = null;
        try {
            SQLiteDatabase db = databaseHandler.getReadableDatabase();
            System.currentTimeMillis();
            c = db
                    .rawQuery("select * from phrase_cat where type = 1", null);
            // One entity is filled per row and replaced right after it is added, so each list
            // element is a distinct object.
            ItemGroupPosting entity = new ItemGroupPosting();
            arr.clear();
            c.moveToFirst();
            while (!c.isAfterLast()) {
                entity.setName(c.getString(c.getColumnIndex(languageCode + "_translation")));
                entity.setId(Integer.parseInt(c.getString(0)));
                // Every group gets the same fixed user, with a constant id and an empty image.
                ItemUser itemUser = new ItemUser();
                itemUser.setFullname("Jonh Mark");
                itemUser.setId(24242342L);
                itemUser.setImage("");
                entity.setItemUser(itemUser);
                // The child count has to be taken while the id is still the raw cat id, and only
                // then is 10000 added: row id 7 counts phrases with cat_id 7, and the group gets
                // id 10007.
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
     * Returns the number of phrases in one category, or 0 if the query fails; count(*) yields a
     * single row, so the loop body runs at most once.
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
     * Expects a group id from getListItemGroupPosting and removes the 10000 offset, so 10007
     * selects cat_id 7. Columns are read by position: 0 id, 2 term id, 3 text, 4 sound number, 5
     * missing-file flag.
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
                // For "en" the explain text stays empty and no extra query runs; any other code
                // costs one translation lookup per phrase.
                if(languageCode.equalsIgnoreCase("en")){
                    entity.setExplain("");
                }else{
                    entity.setExplain(getTranslatePhraseFromTermId(""+Integer.parseInt(c.getString(2)),languageCode));
                }
                // A flag of 1 in column 5 leaves the sound empty. Otherwise column 4 becomes a
                // URL: 42 with base B gives B/PhraseSound/42.mp3.
                if(Integer.parseInt(c.getString(5)) == 1){// file does not exist
                    entity.setSound("");
                }else{
                    entity.setSound(""+Integer.parseInt(c.getString(4)));
                    if(!entity.getSound().isEmpty() && !entity.getSound().startsWith("http")) {
                        // When no online base is configured, a fixed host is used in its place.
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
     * Queries the table named languageCode + "_translation" and returns column 1 of the last row
     * whose term_id matches, or an empty string when no row matches or the query fails.
     */
    public static String getTranslatePhraseFromTermId(String termID, String languageCode) {

        String term = "";
        try {
            SQLiteDatabase db = databaseHandler.getReadableDatabase();
            Cursor c = db
                    .rawQuery("select * from " + languageCode + "_translation where term_id = " + termID, null);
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
     * Column 2 holds all answer texts joined by "####"; each piece becomes one answer, and every
     * answer of a question gets the same result value from column 4. A value that does not parse
     * as an integer ends the loop, and the questions read so far are returned.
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
                // Column 6 is stored as the favorite value, while topicId comes from the argument,
                // not from the row.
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
     * Writes the question's favorite value into the collection column of the row with the same
     * _id. There is no try block here, so a null handler or a database error reaches the caller.
     */
    public static void updateGrammarTaskFavorite(ItemQuestion itemQuestion){
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("collection",itemQuestion.getFavorite());
        db.update("grammar_test_tasks", cv,"_id = " + itemQuestion.getQuestionId(),null);
    }


    /**
     * Selects rows whose collection column, the one updateGrammarTaskFavorite writes, equals the
     * argument, then parses each row as getListQuestionTask does. Every returned question gets the
     * argument as its topicId, whatever its row's topic is.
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
