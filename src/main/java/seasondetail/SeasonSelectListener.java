/*
 * On a season row being selected, it records the row index and season number in CardboardUtil,
 * where SeasonLoadRunnable later reads the index. It rebuilds activity.episodes from that season's
 * cached episodes, in ascending or reversed order per episodesAscending. It clears firstLoad and
 * runs the same loading-indicator steps as SeasonClickListener when restoring is set. Last, it
 * marks restoring and refreshes the season adapter.
 */
package seasondetail;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

import com.daldelor.supreme.Premium.PM3uSeriesSeasonDetailActivity;

import app.support.CardboardUtil;

import cache.SeasonCache;

import models.SeasonEpisodes;

public final class SeasonSelectListener implements AdapterView.OnItemSelectedListener {

    public final PM3uSeriesSeasonDetailActivity activity;

    public SeasonSelectListener(PM3uSeriesSeasonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            CardboardUtil.selectedSeasonIndex = position;

            // SeasonLoadRunnable reads selectedSeasonIndex.
            CardboardUtil.selectedSeasonNumber = activity.seasons.get(position).number;
            // Emptied first so the list holds only the newly selected season's episodes.
            activity.episodes.clear();
            SeasonEpisodes seasonEpisodes = SeasonCache.episodesBySeason.get(CardboardUtil.selectedSeasonNumber);
            // Example: with 4 cached episodes and episodesAscending true, indices 0 to 3 are
            // copied in order; when false, 3 down to 0 are copied.
            if (this.activity.episodesAscending) {
                for (int i = 0; i < seasonEpisodes.episodes.size(); i++) {
                    activity.episodes.add(seasonEpisodes.episodes.get(i));
                }
            } else {
                for (int i = seasonEpisodes.episodes.size() - 1; i >= 0; i--) {
                    activity.episodes.add(seasonEpisodes.episodes.get(i));
                }
            }
            if (this.activity.firstLoad) {
                this.activity.firstLoad = false;
            }
            // Skipped while restoring is false, which it is until this method or the click
            // listener sets it.
            if (this.activity.restoring) {
                if (this.activity.sampleImageView.getVisibility() == View.VISIBLE) {
                    this.activity.lastClickTime = SystemClock.uptimeMillis();
                } else {
                    this.activity.contentShown = false;
                    // hideLoadingRunnable runs 100 ms later, after lastClickTime is stamped and
                    // the sample image is shown.
                    new Handler().postDelayed(this.activity.hideLoadingRunnable, 100L);
                    this.activity.lastClickTime = SystemClock.uptimeMillis();
                    this.activity.sampleImageView.setVisibility(View.VISIBLE);
                }
            }
            this.activity.restoring = true;
            this.activity.seasonAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so the previous episodes and stored season index stay as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
