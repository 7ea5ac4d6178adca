/*
 * Shows a list of SeasonItem rows: each row is inflated from the layout passed to the constructor,
 * or reused, and its season_number TextView gets the item's number as text.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daldelor.supreme.R;

import java.util.List;

import models.SeasonItem;

// One row a season; the row shows the season number in R.id.season_number.
public final class SeasonAdapter extends ArrayAdapter<SeasonItem> {
    /**
     * Must contain a TextView with id season_number, since getView looks that view up in every
     * row.
     */
    public final int layout;

    public SeasonAdapter(Context context, int layout, List<SeasonItem> seasons) {
        super(context, layout, seasons);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        ((TextView) row.findViewById(R.id.season_number)).setText(String.valueOf(getItem(position).number));
        return row;
    }
}
