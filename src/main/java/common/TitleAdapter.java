/*
 * An ArrayAdapter over plain strings that uses the platform's single-line row layout, one title
 * per row.
 */
package common;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

// One row a title.
public final class TitleAdapter extends ArrayAdapter<String> {
    public TitleAdapter(Context context, List<String> titles) {
        super(context, android.R.layout.simple_list_item_1, titles);
    }
}
