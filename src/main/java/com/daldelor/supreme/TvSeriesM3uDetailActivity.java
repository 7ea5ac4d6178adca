/*
 * Shows the seasons of Globals.selectedSeries and their episodes. onCreate copies the login and
 * the selected series, picks a TV or phone adapter over the shared episodes vector, then calls
 * startSeasonsTask. SeasonsTask runs loadSeasons off the main thread to fill SeasonCache from the
 * panel's get_series_info answer. When that works, showSeasons builds the sorted season list and
 * the listeners are attached. Subclasses swap in their own task through startSeasonsTask.
 */
package com.daldelor.supreme;

import android.app.Activity;
import android.app.UiModeManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import adapters.SeasonAdapter;
import cache.SeasonCache;
import common.Globals;
import models.Episode;
import models.SeasonEpisodes;
import models.SeasonItem;
import session.PanelClient;
import session.ServerConfig;
import storage.SeriesStore;

// The seasons and episodes of the selected series; choosing a season shows its episodes, an episode plays.
public class TvSeriesM3uDetailActivity extends Activity {
    /**
     * Static, so every instance shares it; onCreate resets it to 0.
     */
    public static int lastPosition;

    public String username;
    public String password;
    public String seriesName = "";
    public String logoUrl = "";
    public String seriesKey = "";
    public String episodeTitle = "";
    public int seasonNumber;
    /**
     * Both adapters wrap this same vector, so the grid shows whatever it holds.
     */
    public Vector<Episode> episodes = new Vector<>();
    public Vector<SeasonItem> seasons = new Vector<>();
    public SeriesStore seriesStore;
    public DisplayMetrics displayMetrics;
    public UiModeManager uiModeManager;
    public ArrayAdapter<Episode> episodeAdapter;
    public ArrayAdapter<Episode> tvEpisodeAdapter;
    public ListView seasonList;
    public GridView episodeGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_series_m3u_detail);
        displayMetrics = getResources().getDisplayMetrics();
        uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        username = ServerConfig.username;
        password = ServerConfig.password;
        // Globals.selectedSeries must be set before this screen starts; if it is null, this line
        // throws.
        seriesName = Globals.selectedSeries.name;
        logoUrl = Globals.selectedSeries.logo;
        seriesKey = Globals.selectedSeries.seriesId;
        // Created before startSeasonsTask is called, which the mobile subclass relies on to read
        // its storeManager.
        seriesStore = new SeriesStore(this);
        lastPosition = 0;
        seasonList = findViewById(R.id.season_list);
        episodeGrid = findViewById(R.id.episode_grid);
        // TV rows use the activated-state list layout and phone rows the plain one; only one of
        // the two adapter fields is set.
        if (HomeActivity.isTvDevice(uiModeManager, displayMetrics.densityDpi)) {
            tvEpisodeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, episodes);
            episodeGrid.setAdapter(tvEpisodeAdapter);
        } else {
            episodeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, episodes);
            episodeGrid.setAdapter(episodeAdapter);
        }
        startSeasonsTask();
    }

    public void startSeasonsTask() {
        new SeasonsTask(this).execute();
    }

    // fills the season cache with the series' episodes, false when they cannot be had; called off the main thread
    public final boolean loadSeasons() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "get_series_info");
            params.put("series_id", seriesKey);
            // The request and the parse run before the lock. A failed call or a missing "episodes"
            // key therefore leaves the previous cache untouched and returns false.
            JSONObject episodesJson = new JSONObject(PanelClient.post(params)).getJSONObject("episodes");
            synchronized (SeasonCache.lock) {
                SeasonCache.episodesBySeason.clear();
                Iterator<String> keys = episodesJson.keys();
                while (keys.hasNext()) {
                    // Keys are season numbers as text; a non-numeric key throws
                    // NumberFormatException, which is caught below, so the method returns false.
                    String seasonKey = keys.next();
                    JSONArray episodeArray = episodesJson.getJSONArray(seasonKey);
                    SeasonCache.episodesBySeason.put(Integer.parseInt(seasonKey), SeasonEpisodes.fromJson(episodeArray));
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void showSeasons() {
        seasons.clear();
        // TreeSet sorts the parsed numbers ascending, so keys "10", "2", "1" come out as 1, 2, 10
        // rather than in string order.
        for (int number : new TreeSet<>(SeasonCache.episodesBySeason.keySet())) {
            // count is the length of that season's JSON array, including entries that were not
            // objects.
            seasons.add(new SeasonItem(number, SeasonCache.episodesBySeason.get(number).count));
        }
        seasonList.setAdapter(new SeasonAdapter(this, HomeActivity.isTvDevice(uiModeManager, displayMetrics.densityDpi)
                ? R.layout.f2_season_player_listview_tv : R.layout.f2_season_player_listview, seasons));
    }

    public final class SeasonsTask extends AsyncTask<Void, Void, Boolean> {
        public final TvSeriesM3uDetailActivity outer;

        public SeasonsTask(TvSeriesM3uDetailActivity outer) {
            this.outer = outer;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            return outer.loadSeasons();
        }

        @Override
        public void onPostExecute(Boolean loaded) {
            // On failure nothing is shown and no listeners are attached.
            if (loaded) {
                outer.showSeasons();
                // In this variant the season list reacts to selection, not clicks.
                outer.seasonList.setOnItemSelectedListener(new SeasonSelectedListener(this, outer.uiModeManager));
                outer.episodeGrid.setOnItemClickListener(new M3uEpisodeClickListener(this));
            }
        }
    }
}
