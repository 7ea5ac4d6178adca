/*
 * Opens supreme.db at schema version 1 and creates every table the stores use in one pass.
 */
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The app's database on the device; each store keeps one table in it.
public final class StoreManager extends SQLiteOpenHelper {

    public StoreManager(Context context) {
        super(context, "supreme.db", null, 1);
    }

    /**
     * Runs only when the database file does not exist yet, so a device that already has the file
     * never runs these statements again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE series_history (entry TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE watch_position (name TEXT PRIMARY KEY, season TEXT, episode TEXT)");
        db.execSQL("CREATE TABLE series (key TEXT, profile TEXT, PRIMARY KEY (key, profile))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
