/*
 * Reads grammar test groups, topics and questions from a separate SQLite database, and writes the
 * favorite value of a question. init must run first, because every static method reaches the
 * database through the databaseHandler field. Each read runs one query, builds a fresh model per
 * row by column position, and closes the cursor in a finally block. On any exception it reports a
 * DATABASE event and returns the rows gathered so far. Each question stores its answer choices in
 * one column, which is split into separate answers on load.
 */
package storm.daily.english.activity.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.model.ItemTopicGrammarTask;
import storm.daily.english.model.question.ItemAnswer;
import storm.daily.english.model.question.ItemQuestion;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.TrackerUtils;

public class DatabaseHandlerGrammar extends SQLiteOpenHelper {

    // All Static variables

    // Database Name
    private static final String DATABASE_NAME = Constants.DATABASE_NAME_GRAMMAR_TEST;
    /**
     * Shared instance set once by init. The static methods dereference it, so init must be called
     * before any of them.
     */
    public static DatabaseHandlerGrammar databaseHandler;
    private static final int DATABASE_VERSION = 1;


    public static void init(Context context) {
        if (databaseHandler == null)
            databaseHandler = new DatabaseHandlerGrammar(context);
    }

    public DatabaseHandlerGrammar(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the topic groups whose level equals the argument. Each group takes its id from
     * column 0 and its name from column 1, and the argument becomes its level.
     */
    public static List<ItemTopicGrammarTask> getListTopicGrammarTask(int type) {
        List<ItemTopicGrammarTask> arr = new ArrayList<>();
        try {
            SQLiteDatabase db = databaseHandler.getReadableDatabase();
            System.currentTimeMillis();
            Cursor c = db.rawQuery("select * from grammar_test_topic_groups where level = " + type, null);
            try {
            ItemTopicGrammarTask entity = new ItemTopicGrammarTask();
            arr.clear();
            c.moveToFirst();
            while (!c.isAfterLast()) {
                entity.setId(Integer.parseInt(c.getString(0)));
                entity.setName(c.getString(1));
                entity.setLevel(type);
                arr.add(entity);
                entity = new ItemTopicGrammarTask();
                c.moveToNext();
            }
            } finally {
                // Closes the cursor even if a row fails to parse. The outer catch then reports the
                // error, and the partial list is returned.
                c.close();
            }
        } catch (Exception e) {
            TrackerUtils.sendEvent("DATABASE", e.toString());
        }

        return arr;
    }

    /**
     * Returns the topics of one group, reading the name from column 2 and the score from column 3.
     * Each topic is tagged with the group id passed in.
     */
    public static List<ItemTopicGrammarTask> getListSubTopicGrammarTask(int type) {
        List<ItemTopicGrammarTask> arr = new ArrayList<>();
        try {
            SQLiteDatabase db = databaseHandler.getReadableDatabase();
            System.currentTimeMillis();
            Cursor c = db.rawQuery("select * from grammar_test_topics where group_id = " + type, null);
            try {
            ItemTopicGrammarTask entity = new ItemTopicGrammarTask();
            arr.clear();
            c.moveToFirst();
            while (!c.isAfterLast()) {
                entity.setId(Integer.parseInt(c.getString(0)));
                entity.setName(c.getString(2));
                entity.setGroupId(type);
                entity.setScore(Integer.parseInt(c.getString(3)));
                arr.add(entity);
                entity = new ItemTopicGrammarTask();
                c.moveToNext();
            }
            } finally {
                c.close();
            }
        } catch (Exception e) {
            TrackerUtils.sendEvent("DATABASE", e.toString());
        }

        return arr;
    }

    /**
     * Returns the questions of one topic, each with its answers, explanation and favorite value.
     */
    public static List<ItemQuestion> getListQuestionTask(int topic) {
        List<ItemQuestion> arr = new ArrayList<>();
        try {
            SQLiteDatabase db = databaseHandler.getReadableDatabase();
            System.currentTimeMillis();
            Cursor c = db.rawQuery("select * from grammar_test_tasks where topic = " + topic, null);
            try {
            ItemQuestion entity = new ItemQuestion();
            arr.clear();
            c.moveToFirst();
            while (!c.isAfterLast()) {
                entity.setQuestionId(Integer.parseInt(c.getString(0)));
                entity.setQuestionName(c.getString(1));
                entity.setExplanation(c.getString(3));
                // Answer choices share one column, separated by ####. For example, a####b####c
                // gives three answers.
                String[] answer = c.getString(2).split("####");
                List<ItemAnswer> listAnswer = new ArrayList<>();
                ItemAnswer itemAnswer;
                for (String an : answer) {
                    itemAnswer = new ItemAnswer();
                    itemAnswer.setTitle(an);
                    // Each answer gets the result value from column 4 of its question row.
                    itemAnswer.setResult(Integer.parseInt(c.getString(4)));
                    listAnswer.add(itemAnswer);
                }
                entity.setListAnswer(listAnswer);
                // Column 6 is read as the question's favorite value.
                entity.setFavorite(Integer.parseInt(c.getString(6)));
                entity.setTopicId(topic);
                arr.add(entity);
                entity = new ItemQuestion();
                c.moveToNext();
            }
            } finally {
                c.close();
            }
        } catch (Exception e) {
            TrackerUtils.sendEvent("DATABASE", e.toString());
        }

        return arr;
    }

    /**
     * Writes the question's favorite value into the collection column of the row whose _id
     * matches.
     */
    public static void updateGrammarTaskFavorite(ItemQuestion itemQuestion) {
        SQLiteDatabase db = databaseHandler.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("collection", itemQuestion.getFavorite());
        db.update("grammar_test_tasks", cv, "_id = " + itemQuestion.getQuestionId(), null);
    }

    /**
     * Uses the same mapping as getListQuestionTask, but selects rows whose collection column
     * equals the argument. That argument is also set as each question's topic id.
     */
    public static List<ItemQuestion> getListQuestionTaskFavorite(int topic) {
        List<ItemQuestion> arr = new ArrayList<>();
        try {
            SQLiteDatabase db = databaseHandler.getReadableDatabase();
            System.currentTimeMillis();
            Cursor c = db.rawQuery("select * from grammar_test_tasks where collection = " + topic, null);
            try {
            ItemQuestion entity = new ItemQuestion();
            arr.clear();
            c.moveToFirst();
            while (!c.isAfterLast()) {
                entity.setQuestionId(Integer.parseInt(c.getString(0)));
                entity.setQuestionName(c.getString(1));
                entity.setExplanation(c.getString(3));
                String[] answer = c.getString(2).split("####");
                List<ItemAnswer> listAnswer = new ArrayList<>();
                ItemAnswer itemAnswer;
                for (String an : answer) {
                    itemAnswer = new ItemAnswer();
                    itemAnswer.setTitle(an);
                    itemAnswer.setResult(Integer.parseInt(c.getString(4)));
                    listAnswer.add(itemAnswer);
                }
                entity.setListAnswer(listAnswer);
                entity.setFavorite(Integer.parseInt(c.getString(6)));
                entity.setTopicId(topic);
                arr.add(entity);
                entity = new ItemQuestion();
                c.moveToNext();
            }
            } finally {
                c.close();
            }
        } catch (Exception e) {
            TrackerUtils.sendEvent("DATABASE", e.toString());
        }

        return arr;
    }
}
