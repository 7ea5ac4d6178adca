/*
 * Keeps watched-series entries in the series_history table of the shared database; it can read
 * them all or add one.
 */
package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

// The series the user has watched.
public final class SeriesHistoryStore {
    public final StoreManager storeManager;

    public SeriesHistoryStore(Context context) {
        this.storeManager = new StoreManager(context);
    }

    public List<String> getEntries() {
        List<String> entries = new ArrayList<>();
        // There is no ORDER BY, so SQLite may return the rows in any order.
        try (Cursor cursor = storeManager.getReadableDatabase().query("series_history", new String[]{"entry"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                entries.add(cursor.getString(0));
            }
        }
        return entries;
    }

    public void addEntry(String entry) {
        ContentValues values = new ContentValues();
        values.put("entry", entry);
        // entry is the primary key, so inserting an existing entry fails; insert then returns -1
        // rather than throwing.
        storeManager.getWritableDatabase().insert("series_history", null, values);
    }
}
