/*
 * Turns a JSON response into cached per-season episode lists and rebuilds the activity's season
 * list from that cache. When the "episodes" object is absent, it shows a short "no data" toast and
 * nothing else runs. Otherwise each key of that object is read as a season number, its array is
 * parsed into SeasonEpisodes, and the result is stored in SeasonCache under its lock. The season
 * list is then rebuilt from every cached season, the UI is populated, and a SeasonLoadRunnable is
 * posted to continue loading.
 */
package seasondetail;

import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Response;

import com.daldelor.supreme.Premium.PM3uSeriesSeasonDetailActivity;
import com.daldelor.supreme.R;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import cache.SeasonCache;

import models.SeasonEpisodes;
import models.SeasonItem;

public final class EpisodesResponseListener implements Response.Listener<String> {

    public final PM3uSeriesSeasonDetailActivity activity;

    public EpisodesResponseListener(PM3uSeriesSeasonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject root = new JSONObject(response);

            // On this branch the progress indicator is left showing and no SeasonLoadRunnable is
            // posted.
            if (!root.has("episodes")) {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
            } else {

                this.activity.hideProgress();
                JSONObject episodesJson = root.getJSONObject("episodes");
                Iterator<String> keys = episodesJson.keys();
                while (keys.hasNext()) {
                    String seasonKey = keys.next();
                    JSONArray episodeArray = episodesJson.getJSONArray(seasonKey);

                    SeasonEpisodes seasonEpisodes = SeasonEpisodes.fromJson(episodeArray);
                    synchronized (SeasonCache.lock) {
                        try {
                            // A key such as "2" is stored as season 2. A non-numeric key makes
                            // parseInt throw NumberFormatException, which is caught here, so only
                            // that season is skipped and the loop goes on.
                            SeasonCache.episodesBySeason.put(Integer.parseInt(seasonKey), seasonEpisodes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Clearing first keeps the list from holding duplicates. Because the rebuild walks
                // the whole cache, seasons stored by an earlier response come back as well.
                this.activity.seasons.clear();
                Iterator<Integer> it = SeasonCache.episodesBySeason.keySet().iterator();
                while (it.hasNext()) {
                    int seasonNumber = it.next();
                    // Each item pairs the season number with the count held by its cached
                    // SeasonEpisodes.
                    this.activity.seasons.add(new SeasonItem(seasonNumber, SeasonCache.episodesBySeason.get(seasonNumber).count));
                }

                PM3uSeriesSeasonDetailActivity.populateSeasons(this.activity);
                // Runs 400 ms later on a Handler bound to this thread. Any other parse error above
                // is only logged, and cache entries already stored stay.
                new Handler().postDelayed(new SeasonLoadRunnable(this), 400L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
