/*
 * On a click on a season row, it records the row index and that season's number in CardboardUtil
 * and refills activity.episodes from the cached episodes for that season. Fill order follows
 * episodesAscending. It then logs the three values, clears firstLoad, and runs the loading steps
 * when restoring is set. Last, it sets restoring and refreshes the season adapter. The body
 * repeats SeasonSelectListener's, so both paths leave the same shared state.
 */
package seasondetail;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.daldelor.supreme.Premium.PM3uSeriesSeasonDetailActivity;

import app.support.CardboardUtil;

import cache.SeasonCache;

import models.SeasonEpisodes;

public final class SeasonClickListener implements AdapterView.OnItemClickListener {

    public final PM3uSeriesSeasonDetailActivity activity;

    public SeasonClickListener(PM3uSeriesSeasonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // position indexes activity.seasons, which EpisodesResponseListener builds from the
            // cache, so it stays valid only while that list is unchanged.
            CardboardUtil.selectedSeasonIndex = position;

            // The same index and season number as the selection path.
            CardboardUtil.selectedSeasonNumber = activity.seasons.get(position).number;

            // Cleared before the refill so episodes from the previously chosen season do not
            // remain.
            this.activity.episodes.clear();
            SeasonEpisodes seasonEpisodes = SeasonCache.episodesBySeason.get(CardboardUtil.selectedSeasonNumber);
            // Example: with cached episodes e1, e2, e3 and episodesAscending false, the list
            // becomes e3, e2, e1. The cached list itself is only read.
            if (this.activity.episodesAscending) {
                for (int i = 0; i < seasonEpisodes.episodes.size(); i++) {
                    this.activity.episodes.add(seasonEpisodes.episodes.get(i));
                }
            } else {
                for (int i = seasonEpisodes.episodes.size() - 1; i >= 0; i--) {
                    this.activity.episodes.add(seasonEpisodes.episodes.get(i));
                }
            }
            Log.d("PM3uSeriesSeasonDeta", "onItemSelected POS: " + position);

            Log.d("PM3uSeriesSeasonDeta", "onItemSelected SI: " + CardboardUtil.selectedSeasonIndex);

            Log.d("PM3uSeriesSeasonDeta", "onItemSelected SN: " + CardboardUtil.selectedSeasonNumber);
            if (this.activity.firstLoad) {
                this.activity.firstLoad = false;
            }
            // When restoring is still false, this block is skipped; the method sets it to true at
            // the end, so later calls enter it.
            if (this.activity.restoring) {
                // If sampleImageView is already visible, only lastClickTime is refreshed.
                // Otherwise contentShown is reset, hideLoadingRunnable is posted 100 ms later, and
                // the image is made visible.
                if (this.activity.sampleImageView.getVisibility() == View.VISIBLE) {
                    this.activity.lastClickTime = SystemClock.uptimeMillis();
                } else {
                    this.activity.contentShown = false;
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
}
