/*
 * Runs the activity's non-TMDB content path with the reason "tmdb id not found";
 * SeasonLoadRunnable posts it when no TMDB lookup can be made.
 */
package seasondetail;

import com.daldelor.supreme.Premium.PM3uSeriesSeasonDetailActivity;

public final class TmdbNotFoundRunnable implements Runnable {

    public final PM3uSeriesSeasonDetailActivity activity;

    public TmdbNotFoundRunnable(PM3uSeriesSeasonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PM3uSeriesSeasonDetailActivity.loadNonTmdbContent(this.activity,"tmdb id not found");
    }
}
