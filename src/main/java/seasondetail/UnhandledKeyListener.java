/*
 * Installed on the episode grid by SeasonLoadRunnable. When the grid passes on a D-pad left
 * key-down it did not handle, this moves focus back to the season list. Every other key is
 * ignored.
 */
package seasondetail;

import android.view.KeyEvent;

import androidx.leanback.widget.BaseGridView;

import com.daldelor.supreme.Premium.PM3uSeriesSeasonDetailActivity;

public final class UnhandledKeyListener implements BaseGridView.OnUnhandledKeyListener {
    public final PM3uSeriesSeasonDetailActivity activity;

    public UnhandledKeyListener(PM3uSeriesSeasonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onUnhandledKey(KeyEvent keyEvent) {
        // It returns false even after refocusing.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                this.activity.seasonListView.requestFocus();
                return false;
            } catch (Exception e) {
                // A null seasonListView makes requestFocus throw NullPointerException, which is
                // only logged here.
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }
}
