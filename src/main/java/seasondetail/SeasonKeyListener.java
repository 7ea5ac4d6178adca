/*
 * Handles D-pad key-downs on the season list. Up on the first row and down on the last row are
 * consumed, so focus cannot leave the list there. Right moves the episode grid's selection
 * smoothly to its first item and focuses the grid, yet still returns false. Every other key, and
 * every key-up, is left unconsumed.
 */
package seasondetail;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.leanback.widget.BaseGridView;

import com.daldelor.supreme.Premium.PM3uSeriesSeasonDetailActivity;

public final class SeasonKeyListener implements View.OnKeyListener {
    public final PM3uSeriesSeasonDetailActivity activity;

    public SeasonKeyListener(PM3uSeriesSeasonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                // Consume the key at the top of the season list so focus stays in it
                AdapterView<?> seasonListView = this.activity.seasonListView;
                return seasonListView != null && seasonListView.getSelectedItemPosition() == 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when the lookup above threw, so the key is not consumed.
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                // Consume the key at the bottom of the season list so focus stays in it
                AdapterView<?> seasonListView = this.activity.seasonListView;
                // Example: with 5 seasons and row 4 selected, 4 + 1 == 5, so the key is consumed;
                // at row 2 it returns false and the list moves down. With nothing selected,
                // getSelectedItemPosition gives INVALID_POSITION (-1), so an empty list also
                // consumes the key.
                return seasonListView != null && seasonListView.getSelectedItemPosition() + 1 == this.activity.seasonListView.getCount();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        // Any other key, or a key-up for right, falls through here unconsumed.
        if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        try {
            BaseGridView episodesListView = this.activity.episodesListView;
            if (episodesListView != null) {
                episodesListView.setSelectedPositionSmooth(0);
                this.activity.episodesListView.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false even after moving focus, so the right key still goes on to other handlers.
        return false;
    }
}
