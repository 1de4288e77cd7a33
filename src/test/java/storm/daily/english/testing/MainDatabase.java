package storm.daily.english.testing;

import org.robolectric.Robolectric;

import java.io.File;

import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.service.DownloadService;
import storm.daily.english.utils.Constants;

/** The main database (listening and cards), fetched once per JVM through the app's DownloadService. */
public final class MainDatabase {

    private MainDatabase() {
    }

    public static void ensure() {
        final File db = new File(Constants.DATABASE_NAME);
        if (db.length() >= 7786496L) {
            return;
        }
        Robolectric.buildService(DownloadService.class).create();
        AppTest.waitFor(() -> db.length() >= 7786496L && !new File(Constants.DATABASE_NAME_ZIP).exists());
        // A helper opened before the file arrived would keep reading the empty one it created.
        if (DatabaseHandler.databaseHandler != null) {
            DatabaseHandler.databaseHandler.close();
        }
    }
}
