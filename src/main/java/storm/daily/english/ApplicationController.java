package storm.daily.english;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.File;

import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.database.DatabaseHandlerGrammar;
import storm.daily.english.activity.database.DatabaseHandlerPhrase;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.Pref;

/**
 * The application object. onCreate points Constants at the app's own database folder before
 * anything opens a database, creates that folder (the downloaders write their zips there without
 * creating it) and sets up Pref and the three database helpers, which nothing else initialises.
 */
public class ApplicationController extends Application {
    private static ApplicationController instance;
    private RequestQueue requestQueue;

    public static ApplicationController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // The folder is the parent of any database path Android gives this app.
        File databaseDirectory = getDatabasePath(Constants.DATABASE_FILE).getParentFile();
        databaseDirectory.mkdirs();
        Constants.setDatabaseDirectory(databaseDirectory.getAbsolutePath());

        Pref.init(this);
        DatabaseHandler.init(this);
        DatabaseHandlerPhrase.init(this);
        DatabaseHandlerGrammar.init(this);
    }

    /**
     * One queue for the whole app. Every URL goes through Constants.rewriteUrl, which leaves it as
     * it is unless the storm.server property is set.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(Constants::rewriteUrl));
        }
        return requestQueue;
    }
}
