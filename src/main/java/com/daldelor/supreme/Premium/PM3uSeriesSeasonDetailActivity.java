/*
 * Shows one series' header, its seasons and the episodes of the chosen season, and starts playback
 * of a picked episode. onCreate fills the header from Globals.selectedSeries, reads the stored
 * season and episode, clears SeasonCache and posts a get_series_info request whose response goes
 * to EpisodesResponseListener. populateSeasons turns SeasonCache.episodesBySeason into the season
 * list. hideLoadingRunnable then loads the selected season's episodes, with or without TMDB
 * details. Failures fall back to loadDefaultContent. The static CardboardUtil fields carry the
 * selected and saved season and episode between these steps. restorePosition makes the first
 * episode list after a load or a return from the player re-select the saved episode, and is then
 * cleared.
 */
package com.daldelor.supreme.Premium;

import android.app.UiModeManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import c.f;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.daldelor.supreme.ExoTvSeriesPlayerActivity2;
import com.daldelor.supreme.HomeActivity;
import com.daldelor.supreme.R;

import e1.c_2;
import e1.h_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import k1.l_2;

import app.support.CardboardUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import cache.SeasonCache;
import common.Globals;
import session.ServerConfig;

import seasondetail.ErrorLogListener;
import seasondetail.EpisodesResponseListener;
import seasondetail.FocusChangeListener;
import seasondetail.FormPostRequest;
import seasondetail.PosterLoader;
import seasondetail.SeasonClickListener;
import seasondetail.SeasonKeyListener;
import seasondetail.SeasonSelectListener;

import adapters.EpisodeAdapter;
import adapters.SeasonAdapter;

import storage.SeriesHistoryStore;
import storage.WatchPositionStore;

import models.Episode;
import models.EpisodeDetail;
import models.SeasonEpisodes;
import models.SeasonItem;
import models.SeriesInfo;

/**
 * Passes itself four times to every EpisodeAdapter it builds, once for each of the click, focus,
 * key and long-click listener interfaces it implements.
 */
public class PM3uSeriesSeasonDetailActivity extends f implements EpisodeAdapter.EpisodeClickListener, EpisodeAdapter.EpisodeFocusListener, EpisodeAdapter.EpisodeKeyListener, EpisodeAdapter.EpisodeLongClickListener {

    public static final int zeroValue = 0;
    /**
     * Taken from Globals.selectedSeries in onCreate. When it is null the header stays empty and
     * seriesId stays "", so the series request carries an empty series_id.
     */
    public SeriesInfo seriesInfo;

    public String infoText = "";
    public String username;
    public String password;
    public String releaseDate = "";
    public String tagline = "";
    public String logoUrl = "";

    /**
     * historyStore keeps one "serieshistories"+seriesId entry per series; selectionStore keeps the
     * last season and episode per series name.
     */
    public SeriesHistoryStore historyStore;
    public WatchPositionStore selectionStore;


    public DisplayMetrics displayMetrics;
    public UiModeManager uiModeManager;
    /**
     * Read from R.bool.isTablet and handed to each EpisodeAdapter.
     */
    public boolean tablet;

    /**
     * Refilled by populateSeasons from the SeasonCache keys. The season adapter holds this same
     * Vector, so it is cleared and refilled rather than replaced.
     */
    public Vector<SeasonItem> seasons = new Vector<>();
    /**
     * Filled from SeasonCache in onActivityResult, in the order episodesAscending selects. The
     * same Vector goes into every EpisodeAdapter.
     */
    public Vector<Episode> episodes = new Vector<>();

    /**
     * Null or empty sends hideLoadingRunnable down the path without TMDB details.
     */
    public String tmdbId;
    public String seriesId = "";

    /**
     * Created on first use in fetchEpisodesDetail and reused for later season requests. The series
     * request in onCreate uses its own new queue.
     */
    public RequestQueue requestQueue;

    /**
     * Both read by hideLoadingRunnable: lastClickTime is compared with SystemClock.uptimeMillis,
     * and contentShown stops its reposting once content has been loaded.
     */
    public boolean contentShown;
    public long lastClickTime;

    /**
     * Set from shared preferences in onCreate. Both default to descending.
     */
    public boolean seasonsAscending;
    public boolean episodesAscending;
    public boolean firstLoad = true;

    public ImageView backgroundView, logoView;
    public GifImageView progressView;
    public TextView nameView, imdbView, descriptionView, addedView, taglineView;
    public RatingBar ratingBar;

    public ListView seasonListView;
    /**
     * A custom list set to one column in onCreate; its setSelectedPositionSmooth call picks the
     * episode row.
     */
    public RearrangeLiveTvChannels2 episodesListView;

    public ImageView sampleImageView;

    public String seriesLogo = "";
    public String seriesName = "";

    public EpisodeAdapter episodeAdapter;
    public SeasonAdapter seasonAdapter;

    public Vector<String> episodeKeys = new Vector<>();

    /**
     * Built in onCreate with the server credentials, the get_series_info action and seriesId.
     */
    public HashMap<String, String> requestParams;

    /**
     * True between onResume and onPause.
     */
    public boolean resumed;
    public boolean restoring = false;


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99) {
            try {
                // Makes the next episode list that is shown re-select the saved episode.
                restorePosition = true;
                // Re-reads the selection that saveHistory stored in openEpisode before the player
                // started.
                loadSavedSelection();
                // If selectedSeasonIndex is out of range, get throws before episodes is cleared,
                // and the catch below leaves the list as it was.
                CardboardUtil.selectedSeasonNumber = seasons.get(CardboardUtil.selectedSeasonIndex).number;
                episodes.clear();
                // If the cache has no entry for this number, the size call below throws after
                // episodes was cleared, and the catch leaves the list empty.
                SeasonEpisodes seasonEpisodes = SeasonCache.episodesBySeason.get(CardboardUtil.selectedSeasonNumber);
                // Copies the cached season in stored order or reversed. For example, cached
                // episodes 1, 2, 3 become 3, 2, 1 when descending.
                if (episodesAscending) {
                    for (int i = 0; i < seasonEpisodes.episodes.size(); i++) {
                        episodes.add(seasonEpisodes.episodes.get(i));
                    }
                } else {
                    for (int i = seasonEpisodes.episodes.size() - 1; i >= 0; i--) {
                        episodes.add(seasonEpisodes.episodes.get(i));
                    }
                }
                // Rebuilds the season list 300 ms later. Clearing the adapter first forces the
                // list to rebind to the existing seasonAdapter, and populateSeasons then
                // re-applies the savedSeason selection.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            seasonListView.setAdapter(null);
                            populateSeasons(PM3uSeriesSeasonDetailActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean restorePosition = true;

    /**
     * Keyed by episode_number text and handed to each EpisodeAdapter. Cleared before a season's
     * TMDB details go in and whenever episodes are shown without details.
     */
    public HashMap<String, EpisodeDetail> episodeDetails = new HashMap<>();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The TV check uses the UI mode service and the screen densityDpi. Both are kept in fields
        // because populateSeasons and every EpisodeAdapter repeat the check.
        tablet = getResources().getBoolean(R.bool.isTablet);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        Log.d("PM3uSeriesSeasonDeta", "onCreate: " + tablet + " " + displayMetrics.densityDpi + " " + displayMetrics.density + " " + displayMetrics.widthPixels + " " + displayMetrics.heightPixels);

        uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        if (HomeActivity.isTvDevice(uiModeManager, displayMetrics.densityDpi)) {
            setContentView(R.layout.activity_pm3u_series_season_detail_tv);
        } else {
            setContentView(R.layout.activity_pm3u_series_season_detail);
        }

        try {
            getIntent().getExtras().getString("catNameIs");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // CardboardUtil's fields are static and outlive earlier screens, so they are reset before
        // this series' values are read.
        restorePosition = true;
        restoring = false;
        episodeKeys.clear();
        episodeDetails.clear();
        firstLoad = true;

        CardboardUtil.selectedSeasonIndex = 0;
        CardboardUtil.savedSeason = "";
        CardboardUtil.savedEpisode = "";
        CardboardUtil.selectedSeasonNumber = 0;

        username = ServerConfig.username;
        password = ServerConfig.password;

        // Only the exact ascending string turns ascending order on. Any other stored value, or
        // none, means descending.
        String seasonOrder = getSharedPreferences("stb_series_season_Pref", MODE_PRIVATE)
                .getString("stb_series_season_Pref_name", "stb_series_season_descending");
        if (seasonOrder.equals("stb_series_season_ascending")) seasonsAscending = true;
        else seasonsAscending = false;

        String episodeOrder = getSharedPreferences("stb_series_episode_Pref", MODE_PRIVATE)
                .getString("stb_series_episode_Pref_name", "stb_series_episode_descending");
        if (episodeOrder.equals("stb_series_episode_ascending")) episodesAscending = true;
        else episodesAscending = false;

        historyStore = new SeriesHistoryStore(PM3uSeriesSeasonDetailActivity.this);
        selectionStore = new WatchPositionStore(PM3uSeriesSeasonDetailActivity.this);



        sampleImageView = findViewById(R.id.sample_img);
        backgroundView = findViewById(R.id.background_image);
        progressView = findViewById(R.id.cir_progress_bar);
        seasonListView = findViewById(R.id.dialog_seasons_listview);
        episodesListView = findViewById(R.id.channels_list_view);
        episodesListView.setNumColumns(1);
        logoView = findViewById(R.id.logotop);
        nameView = findViewById(R.id.nametop);
        imdbView = findViewById(R.id.imdtop);
        ratingBar = findViewById(R.id.ratint_bar);
        descriptionView = findViewById(R.id.description);
        addedView = findViewById(R.id.addedtop);
        taglineView = findViewById(R.id.tagline);

        seriesInfo = Globals.selectedSeries;

        try {
            tagline = "";
            infoText = "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Header setup. Each part sits in its own try, so one failure does not stop the others.
        if (seriesInfo != null) {
            try {
                releaseDate = seriesInfo.releaseDate;
                tmdbId = seriesInfo.tmdbId;
                logoUrl = seriesInfo.backdropUrl;
                nameView.setText(seriesInfo.name);
                nameView.setSelected(true);
                if (infoText != null && !infoText.equals("")) {
                    new Handler().postDelayed(new PosterLoader(PM3uSeriesSeasonDetailActivity.this), 2500);
                }
            } catch (Exception e) {
                // If any header step throws, the logo is hidden and the plain name shown instead.
                e.printStackTrace();
                logoView.setVisibility(View.GONE);
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(seriesInfo.name);
            }

            try {
                h_2 backgroundRequest;
                // A non-empty logoUrl takes the first chain, built from the URL. Otherwise the
                // second chain is built from R.drawable.try_back alone. Either way the result is
                // applied to backgroundView.
                if (logoUrl != null && !logoUrl.equals("")) {
                    h_2 logoRequest = (h_2) c_2.c(PM3uSeriesSeasonDetailActivity.this)
                            .c(PM3uSeriesSeasonDetailActivity.this)
                            .n(logoUrl)
                            .f(l_2.c);
                    e1.j_2 crossFade = new t1.c_2();
                    crossFade.n = new c2.a_2(700);
                    logoRequest.R = crossFade;
                    backgroundRequest = (h_2) logoRequest.g(R.drawable.try_back);
                } else {
                    backgroundRequest = c_2.c(PM3uSeriesSeasonDetailActivity.this)
                            .c(PM3uSeriesSeasonDetailActivity.this)
                            .m(R.drawable.try_back);
                }
                backgroundRequest.z(backgroundView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (seriesInfo != null) {
            seriesName = seriesInfo.name;
            seriesLogo = seriesInfo.logo;
            seriesId = seriesInfo.seriesId;

            // A rating of "n/a" in any case is shown as blank text.
            if (seriesInfo.rating != null && !seriesInfo.rating.equalsIgnoreCase("n/a")) {
                imdbView.setText(seriesInfo.rating);
            } else {
                imdbView.setText("");
            }

            try {
                // The rating is halved onto the bar. For example, "7.4" gives 3.7 stars. Text that
                // is not a number throws inside the try and leaves the bar unchanged.
                if (seriesInfo.rating != null && !seriesInfo.rating.equals("null") && !seriesInfo.rating.isEmpty() && !seriesInfo.rating.equalsIgnoreCase("n/a")) {
                    float stars = Float.parseFloat(seriesInfo.rating) / 2;
                    ratingBar.setRating(stars);
                } else {
                    ratingBar.setRating(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (seriesInfo.plot != null && !seriesInfo.plot.equalsIgnoreCase("n/a")) {
                    descriptionView.setText(seriesInfo.plot);
                } else {
                    descriptionView.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Shows only the year. For example, "2019-05-03" gives "2019". Requiring more than
                // three characters keeps substring(0, 4) in range.
                if (releaseDate != null && !releaseDate.isEmpty() && releaseDate.length() > 3) {
                    addedView.setText(releaseDate.substring(0, 4));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                taglineView.setText(tagline + " ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        // Must run before seasons are populated, because populateSeasons reads savedSeason to
        // preselect the saved season.
        loadSavedSelection();

        // Empties seasons cached for an earlier series before this series' request is sent.
        SeasonCache.episodesBySeason.clear();

        requestParams = new HashMap<>();
        requestParams.put("username", ServerConfig.username);
        requestParams.put("password", ServerConfig.password);
        requestParams.put("action", "get_series_info");
        requestParams.put("series_id", seriesId);

        // Posts to baseUrl + apiPath. The response goes to EpisodesResponseListener and failures
        // go to ErrorLogListener.
        Volley.newRequestQueue(PM3uSeriesSeasonDetailActivity.this).add(new FormPostRequest(PM3uSeriesSeasonDetailActivity.this, ServerConfig.baseUrl + ServerConfig.apiPath, new EpisodesResponseListener(PM3uSeriesSeasonDetailActivity.this), new ErrorLogListener()));

    }


    /**
     * Static so that listeners holding only the activity can rebuild the season list. It also runs
     * again after the player returns.
     */
    public static void populateSeasons(PM3uSeriesSeasonDetailActivity activity) {
        try {
            activity.seasons.clear();
            // One SeasonItem per cached season number. For example, keys 1, 3, 2 become 1, 2, 3
            // ascending or 3, 2, 1 descending.
            for (int i : SeasonCache.episodesBySeason.keySet()) {
                activity.seasons.add(new SeasonItem(i, SeasonCache.episodesBySeason.get(i).name));
            }
            if (activity.seasonsAscending) {
                Collections.sort(activity.seasons, (first, second) -> Integer.compare(first.number, second.number));
            } else {
                Collections.sort(activity.seasons, (first, second) -> Integer.compare(second.number, first.number));
            }


            // The adapter is built only once and holds the seasons Vector, so later calls reuse it
            // with the refilled contents.
            if (activity.seasonAdapter == null) {
                if (HomeActivity.isTvDevice(activity.uiModeManager, activity.displayMetrics.densityDpi)) {
                    activity.seasonAdapter = new SeasonAdapter(activity, R.layout.f2_season_player_listview_tv, activity.seasons);
                } else if (activity.tablet) {
                    activity.seasonAdapter = new SeasonAdapter(activity, R.layout.f2_season_player_listview, activity.seasons);
                } else {
                    activity.seasonAdapter = new SeasonAdapter(activity, R.layout.f2_season_player_listview, activity.seasons);
                }

            }

            activity.seasonListView.setAdapter(activity.seasonAdapter);


            try {
                // With no saved season, the first row is selected and focused. Otherwise the row
                // whose number, as text, equals savedSeason is selected; for example "2" matches
                // season 2. If no row matches, the selection is left as it is.
                if (CardboardUtil.savedSeason == null || CardboardUtil.savedSeason.isEmpty() || activity.seasons == null) {
                    activity.seasonListView.setSelection(0);
                    activity.seasonListView.requestFocus();
                } else {
                    for (int i = 0; i < activity.seasons.size(); i++) {
                        if (String.valueOf(activity.seasons.get(i).number).equals(CardboardUtil.savedSeason)) {
                            activity.seasonListView.setSelection(i);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // All four listeners are set again on every call, replacing those from earlier calls.
            activity.seasonListView.setOnItemSelectedListener(new SeasonSelectListener(activity));

            activity.seasonListView.setOnItemClickListener(new SeasonClickListener(activity));

            activity.seasonListView.setOnFocusChangeListener(new FocusChangeListener(activity));

            activity.seasonListView.setOnKeyListener(new SeasonKeyListener(activity));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Loads the selected season's episodes once no new selection came in for 500 ms.
    public Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs until 500 ms have passed since lastClickTime, checking again every 100 ms. For
            // example, with a click at 1000 ms, runs at 1300 ms and 1400 ms repost, and a run
            // after 1500 ms loads. Once contentShown is true, a run that finds a recent click
            // neither loads nor reposts.
            try {
                if (SystemClock.uptimeMillis() - lastClickTime > 500) {
                    contentShown = true;

                    sampleImageView.setVisibility(View.GONE);

                    try {
                        if (progressView != null) {
                            progressView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (tmdbId == null || tmdbId.isEmpty()) {
                        loadNonTmdbContent(PM3uSeriesSeasonDetailActivity.this, "selected item id not found");
                    } else {
                        fetchSeasonFromTmdb("Season " + CardboardUtil.selectedSeasonNumber);
                    }

                } else {
                    if (!contentShown) {
                        new Handler().postDelayed(hideLoadingRunnable, 100);
                    }
                }
            } catch (Exception e) {
                // Any failure hides the spinner that was shown above.
                hideProgress();
                e.printStackTrace();
            }
        }
    };

    /**
     * Fetches one season's details with a GET to requestUrl. Every failure, whether a network
     * error, an exception or an HTML or "null" body, ends in loadDefaultContent.
     */
    public final void fetchEpisodesDetail(String requestUrl, final String seasonNo) {
        try {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(PM3uSeriesSeasonDetailActivity.this);
            }

            Request<String> stringRequest = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String fileContent) {
                    try {
                        // The check is case-sensitive: only a body starting with lowercase
                        // "<!doctype", or exactly "null", is treated as having no data.
                        if (fileContent.startsWith("<!doctype") || fileContent.equals("null")) {
                            loadDefaultContent("fetchEpisodesDetailVolley doctype");
                        } else {
                            // Old details are dropped first, so the parse task's results replace
                            // those of the previous season rather than merge with them.
                            episodeDetails.clear();
                            new ParseSeasonEpisodesTask(seasonNo).execute(fileContent);
                        }
                    } catch (Exception e) {
                        loadDefaultContent("fetchEpisodesDetailVolley inner catch");
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loadDefaultContent("fetchEpisodesDetailVolley volley error");
                    error.printStackTrace();
                }
            });

            // Waits 6000 ms, retries once, with a backoff multiplier of 1. Responses are not
            // cached, so each season selection fetches afresh.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1f));
            stringRequest.setShouldCache(false);
            requestQueue.add(stringRequest);

        } catch (Exception ex) {
            loadDefaultContent("fetchEpisodesDetailVolley outer catch");
            ex.printStackTrace();
        }
    }

    /**
     * Shows the current episodes without details and picks the row to select. isFrom is only
     * logged.
     */
    public final void loadDefaultContent(String isFrom) {
        try {
            hideProgress();

            Log.d("PM3uSeriesSeasonDeta", "loadDefaultContentPlease: " + isFrom);

            episodeDetails.clear();

            episodeAdapter = new EpisodeAdapter(PM3uSeriesSeasonDetailActivity.this, episodes, seriesLogo, seriesName, PM3uSeriesSeasonDetailActivity.this, PM3uSeriesSeasonDetailActivity.this, PM3uSeriesSeasonDetailActivity.this, PM3uSeriesSeasonDetailActivity.this, episodeDetails, tablet, uiModeManager, displayMetrics.densityDpi);
            episodesListView.setAdapter(episodeAdapter);
            try {

                // Finds the saved episode by its episodeNum text. For example, savedEpisode "4"
                // among "6", "5", "4" gives position 2. The loop does not stop at a match, so the
                // last match wins. With no match, position stays 0.
                if (restorePosition && CardboardUtil.savedEpisode != null && !CardboardUtil.savedEpisode.isEmpty()) {
                    int position = 0;
                    for (int i = 0; i < episodes.size(); i++) {
                        if (episodes.get(i).episodeNum.equals(CardboardUtil.savedEpisode)) {
                            position = i;
                        }
                    }
                    episodesListView.setSelectedPositionSmooth(position);
                    episodesListView.requestFocus();
                } else {
                    episodesListView.setSelectedPositionSmooth(0);
                }

                // Cleared after one use, so later season changes start at the top.
                restorePosition = false;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the season JSON off the main thread into its own map, keyed by the episode_number
     * text; onPostExecute copies it into episodeDetails on the main thread, where the adapters
     * read it. Entries without episode_number are skipped. A missing "episodes" array throws and
     * yields "error"; an empty one yields "success" with no details.
     */
    public final class ParseSeasonEpisodesTask extends AsyncTask<String, Void, String> {
        public final HashMap<String, EpisodeDetail> parsed = new HashMap<>();

        public ParseSeasonEpisodesTask(String seasonNo) {
        }

        @Override
        public final String doInBackground(String... strings) {
            try {
                JSONArray jsonArray = new JSONObject(strings[0]).getJSONArray("episodes");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        if (jsonObject.has("episode_number")) {

                            EpisodeDetail episodeDetail = new EpisodeDetail();

                            if (jsonObject.has("episode_number")) {
                                episodeDetail.episodeNumber = jsonObject.getString("episode_number");
                            }
                            if (jsonObject.has("name")) {
                                episodeDetail.name = jsonObject.getString("name");
                            }
                            if (jsonObject.has("overview")) {
                                // An overview of "null", "n/a" (in any case) or empty text becomes
                                // the no_information string. An entry with no overview key gets
                                // the same string.
                                if (jsonObject.getString("overview").equalsIgnoreCase("null") || jsonObject.getString("overview").equalsIgnoreCase("n/a") || jsonObject.getString("overview").isEmpty()) {
                                    episodeDetail.overview = getResources().getString(R.string.no_information);
                                } else {
                                    episodeDetail.overview = jsonObject.getString("overview");
                                }
                            } else {
                                episodeDetail.overview = getResources().getString(R.string.no_information);
                            }
                            if (jsonObject.has("still_path")) {
                                String stillPath = jsonObject.getString("still_path");

                                // A JSON null still_path is read as the text "null" and stored as
                                // "".
                                if (stillPath == null || stillPath.equalsIgnoreCase("null")) {
                                    episodeDetail.stillPath = "";
                                } else {
                                    episodeDetail.stillPath = stillPath;
                                }
                            }
                            if (jsonObject.has("air_date")) {
                                jsonObject.getString("air_date");
                            }

                            if (jsonObject.has("runtime")) {
                                episodeDetail.runtime = jsonObject.getString("runtime");
                            }

                            // A later entry with the same episode_number replaces the earlier one.
                            parsed.put(jsonObject.getString("episode_number"), episodeDetail);

                        }
                    }
                }

                return "success";
            } catch (Exception ex) {
                ex.printStackTrace();
                return "error";
            }
        }

        @Override
        public final void onPostExecute(String result) {
            try {
                hideProgress();
                // A parse failure falls back to the list without details.
                if (result.equals("error")) {
                    loadDefaultContent("parseSeasonEpisodeTmdbDataTask error catch");
                } else {
                    // episodeDetails was cleared when the response arrived, so it now holds only
                    // this season's entries.
                    episodeDetails.putAll(parsed);
                    episodeAdapter = new EpisodeAdapter(PM3uSeriesSeasonDetailActivity.this, episodes, seriesLogo, seriesName, PM3uSeriesSeasonDetailActivity.this, PM3uSeriesSeasonDetailActivity.this, PM3uSeriesSeasonDetailActivity.this, PM3uSeriesSeasonDetailActivity.this, episodeDetails, tablet, uiModeManager, displayMetrics.densityDpi);
                    episodesListView.setAdapter(episodeAdapter);
                    try {

                        if (restorePosition && CardboardUtil.savedEpisode != null && !CardboardUtil.savedEpisode.isEmpty()) {
                            int position = 0;
                            for (int i = 0; i < episodes.size(); i++) {
                                if (episodes.get(i).episodeNum.equals(CardboardUtil.savedEpisode)) {
                                    position = i;
                                }
                            }
                            episodesListView.setSelectedPositionSmooth(position);
                            episodesListView.requestFocus();
                        } else {
                            episodesListView.setSelectedPositionSmooth(0);
                        }

                        restorePosition = false;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception e) {
                loadDefaultContent("parseSeasonEpisodeTmdbDataTask onpostexecute catch");
                e.printStackTrace();
            }
        }
    }

    /**
     * Static twin of loadDefaultContent, used when the series has no tmdbId. Its restore and
     * selection rules are the same.
     */
    public static void loadNonTmdbContent(PM3uSeriesSeasonDetailActivity activity, String isFrom) {
        try {
            activity.hideProgress();
            Log.d("PM3uSeriesSeasonDeta", "loadNonTmdbContent: " + isFrom);

            activity.episodeDetails.clear();
            activity.episodeAdapter = new EpisodeAdapter(activity, activity.episodes, activity.seriesLogo, activity.seriesName, activity, activity, activity, activity, activity.episodeDetails, activity.tablet, activity.uiModeManager, activity.displayMetrics.densityDpi);
            activity.episodesListView.setAdapter(activity.episodeAdapter);
            try {

                if (activity.restorePosition && CardboardUtil.savedEpisode != null && !CardboardUtil.savedEpisode.isEmpty()) {
                    int position = 0;
                    for (int i = 0; i < activity.episodes.size(); i++) {
                        if (activity.episodes.get(i).episodeNum.equals(CardboardUtil.savedEpisode)) {
                            position = i;
                        }
                    }
                    activity.episodesListView.setSelectedPositionSmooth(position);
                    activity.episodesListView.requestFocus();
                } else {
                    activity.episodesListView.setSelectedPositionSmooth(0);
                }

                activity.restorePosition = false;


            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the season and episode, then starts the player for the episode at position. A
     * failure while saving history does not stop playback.
     */
    public final void openEpisode(int position) {
        try {
            String episodeNumber = episodes.get(position).episodeNum;
            try {
                ensureHistoryEntry();
                saveHistory(seriesName, String.valueOf(CardboardUtil.selectedSeasonNumber), episodeNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Builds the stream path from the credentials and the episode. For example, streamId
            // 812 with extension "mkv" ends in "/series/<username>/<password>/812.mkv".
            String url = ServerConfig.serverUrl + "/series/" + username + "/" + password + "/" + episodes.get(position).streamId + "." + episodes.get(position).containerExtension;
            // A plain join with no separators. For example, "Show", season 2 and episode "5" give
            // "Show25".
            String name = seriesName + CardboardUtil.selectedSeasonNumber + episodeNumber;
            Log.e("PM3uSeriesSeasonDeta", "onItemClick: " + name);

            Intent intent = new Intent(PM3uSeriesSeasonDetailActivity.this, ExoTvSeriesPlayerActivity2.class);

            intent.putExtra("url", url);
            intent.putExtra("description", "");
            intent.putExtra("logo", seriesLogo);
            intent.putExtra("name", name);
            intent.putExtra("orgName", seriesName);
            intent.putExtra("vodOrSeries", "series");
            intent.putExtra("isM3uSeries", true);
            intent.putExtra("seasonNo", CardboardUtil.selectedSeasonNumber);
            intent.putExtra("seasonNameNumberIs", CardboardUtil.selectedSeasonNumber);
            intent.putExtra("epPos", position);
            intent.putExtra("sFocus", "natural");
            intent.putExtra("mYear", releaseDate);
            intent.putExtra("mGenre", "");
            intent.putExtra("series_stream_id", seriesId);
            // Code 99 is what onActivityResult matches to restore the list after playback.
            startActivityForResult(intent, 99);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects text such as "Season 3" and uses the token after the first space ("3") as the season
     * number. Text without a space throws inside the try, and no request is made.
     */
    public final void fetchSeasonFromTmdb(String seasonName) {
        try {
            String[] split = seasonName.split(" ");
            String url = ServerConfig.tmdbBaseUrl + "/3/tv/" + tmdbId + "/season/" + split[1] + "?api_key=" + "YOUR_TMDB_API_KEY";
            fetchEpisodesDetail(url, seasonName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String historyPrefix = "serieshistories";

    /**
     * Updates the stored row if one exists for this series name, or inserts one otherwise. Rows
     * are keyed by name, not by seriesId.
     */
    public final void saveHistory(String shName, String seasonNum, String episodeNum) {

        try {
            if (selectionStore != null) {
                if (selectionStore.exists(shName)) {
                    Log.d("PM3uSeriesSeasonDeta", "update please..." + shName + " " + seasonNum + " " + episodeNum);
                    selectionStore.update(shName, seasonNum, episodeNum);
                } else {
                    Log.d("PM3uSeriesSeasonDeta", "add please..." + shName + " " + seasonNum + " " + episodeNum);
                    selectionStore.insert(shName, seasonNum, episodeNum);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only hides the spinner. It is called on every load, success or failure, and is safe to call
     * repeatedly.
     */
    public final void hideProgress() {
        try {
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            resumed = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Adds the prefixed series id once. For example, seriesId "42" gives "serieshistories42", and
     * an existing entry is left alone.
     */
    public final void ensureHistoryEntry() {
        try {
            if (historyStore != null && !historyStore.getEntries().contains(historyPrefix + seriesId)) {
                historyStore.addEntry(historyPrefix + seriesId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads this series' saved season and episode into CardboardUtil. Without a store, the values
     * from onCreate's reset remain.
     */
    public final void loadSavedSelection() {
        if (selectionStore != null) {
            CardboardUtil.savedSeason = selectionStore.getSeason(seriesName);
            CardboardUtil.savedEpisode = selectionStore.getEpisode(seriesName);
        }
    }


}
