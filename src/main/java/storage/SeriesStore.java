/*
 * Answers whether a series key is stored for a profile in the series table.
 */
package storage;

import android.content.Context;
import android.database.Cursor;

// The series each profile keeps.
public final class SeriesStore {
    public final StoreManager storeManager;

    public SeriesStore(Context context) {
        this.storeManager = new StoreManager(context);
    }

    public boolean contains(String key, String profileId) {
        try (Cursor cursor = storeManager.getReadableDatabase().query("series", new String[]{"key"}, "key = ? AND profile = ?", new String[]{key, profileId}, null, null, null)) {
            // True when at least one row matches both key and profile.
            return cursor.moveToFirst();
        }
    }
}
