/*
 * Posted by EpisodesResponseListener after the seasons are populated. It first installs an
 * UnhandledKeyListener on the episode grid. Then it starts a TMDB fetch for the selected season
 * when a tmdbId and seasons exist. Otherwise it posts TmdbNotFoundRunnable to run one second
 * later.
 */
package seasondetail;

import android.os.Handler;

import com.daldelor.supreme.Premium.PM3uSeriesSeasonDetailActivity;

import app.support.CardboardUtil;

public final class SeasonLoadRunnable implements Runnable {
    public final EpisodesResponseListener owner;

    public SeasonLoadRunnable(EpisodesResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PM3uSeriesSeasonDetailActivity activity = owner.activity;

            try {
                // If episodesListView is null, this throws NullPointerException, caught by the
                // outer handler, and neither the fetch nor the fallback happens.
                activity.episodesListView.setOnUnhandledKeyListener(new UnhandledKeyListener(activity));
                try {
                    if (activity.tmdbId != null && !activity.tmdbId.isEmpty() && activity.seasons != null && !activity.seasons.isEmpty()) {
                        // Uses the index last stored by the selection listeners.
                        // The label is "Season " plus the number, e.g. "Season 3".
                        activity.fetchSeasonFromTmdb("Season " + activity.seasons.get(CardboardUtil.selectedSeasonIndex).number);
                        return;
                    }
                    // Reached when tmdbId is null or empty or there are no seasons. If the fetch
                    // above throws, for example on an out-of-range index, the inner catch logs it
                    // and this fallback is not posted.
                    new Handler().postDelayed(new TmdbNotFoundRunnable(activity), 1000L);

                } catch (Exception e) {  e.printStackTrace();
                }
            } catch (Exception e) { e.printStackTrace();
            }

    }
}
