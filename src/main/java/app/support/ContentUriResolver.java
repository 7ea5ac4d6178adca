/*
 * Declares one lookup turning a Uri, table and two column names into a String.
 */
package app.support;

import android.net.Uri;

public interface ContentUriResolver {
    String resolve(Uri uri, String tableName, String keyColumn, String valueColumn);
}
