/*
 * Creates the local SQLite database holding one favourite table, where every column except the
 * integer _id is stored as text, and rebuilds that table whenever the version changes.
 */
package evvebex.com.phapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local SQLite store of the user's favourite ads (table "favourite").
 */
public class FeedReaderDbHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes onUpgrade drop the favourite table and create it empty, so saved
     * favourites are lost.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "FeedReader.db";

    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE favourite (_id INTEGER PRIMARY KEY, title TEXT, adId TEXT, date TEXT, image TEXT,"
                    + " salary TEXT, price TEXT, type TEXT, count TEXT, discount TEXT, catId TEXT, gov TEXT)";

    public FeedReaderDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change, in either direction, discards all rows before onCreate builds the
        // table again.
        db.execSQL("DROP TABLE IF EXISTS favourite");
        onCreate(db);
    }
}
