/*
 * Reads and writes one watch_position row per series name. exists lets a caller choose between
 * insert and update, and getSeason and getEpisode read through read and query.
 */
package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

// The season and episode last opened of each series, by series name.
public final class WatchPositionStore {
    public final StoreManager storeManager;

    public WatchPositionStore(Context context) {
        this.storeManager = new StoreManager(context);
    }

    public boolean exists(String name) {
        try (Cursor cursor = query(name)) {
            return cursor.moveToFirst();
        }
    }

    /**
     * name is the primary key, so inserting an existing name fails and insert returns -1 rather
     * than throwing.
     */
    public void insert(String name, String season, String episode) {
        ContentValues values = values(season, episode);
        values.put("name", name);
        storeManager.getWritableDatabase().insert("watch_position", null, values);
    }

    /**
     * Changes nothing if no row has that name.
     */
    public void update(String name, String season, String episode) {
        storeManager.getWritableDatabase().update("watch_position", values(season, episode), "name = ?", new String[]{name});
    }

    public String getSeason(String name) {
        return read(name, 1);
    }

    public String getEpisode(String name) {
        return read(name, 2);
    }

    /**
     * column is an index into query's projection: 1 is season and 2 is episode; a missing row
     * gives "".
     */
    private String read(String name, int column) {
        try (Cursor cursor = query(name)) {
            return cursor.moveToFirst() ? cursor.getString(column) : "";
        }
    }

    /**
     * Returns an open cursor; every caller here closes it with try-with-resources.
     */
    private Cursor query(String name) {
        return storeManager.getReadableDatabase().query("watch_position", new String[]{"name", "season", "episode"}, "name = ?", new String[]{name}, null, null, null);
    }

    private static ContentValues values(String season, String episode) {
        ContentValues values = new ContentValues();
        values.put("season", season);
        values.put("episode", episode);
        return values;
    }
}
