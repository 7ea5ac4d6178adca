/*
 * Tests for the Premium season detail screen, which reads its series from Globals.selectedSeries.
 * They check the sorting of seasons and episodes, the merging of TMDB episode details into the
 * rows, and the fallback to the plain list. They also cover starting the player and restoring the
 * selection on return, D-pad moves between the season and episode lists, the poster replacing the
 * name, and the player finishing. series() builds the SeriesInfo and open() publishes it and
 * launches. row() reads one text view from a freshly built row.
 */
package com.daldelor.supreme.Premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import com.daldelor.supreme.ExoTvSeriesPlayerActivity2;
import com.daldelor.supreme.R;
import com.daldelor.supreme.ServerTestBase;
import common.Globals;
import models.SeriesInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import seasondetail.PosterLoader;
import storage.SeriesHistoryStore;
import storage.WatchPositionStore;

@RunWith(RobolectricTestRunner.class)
public class SeasonScreenTest extends ServerTestBase {

    /**
     * Every series gets rating "8.4" and date "2019-03-08", which the first test checks as 4.2
     * stars and the year "2019".
     */
    static SeriesInfo series(String id, String name, String tmdbId) {
        SeriesInfo info = new SeriesInfo();
        info.seriesId = id;
        info.name = name;
        info.tmdbId = tmdbId;
        info.rating = "8.4";
        info.plot = "A town under the aurora.";
        info.releaseDate = "2019-03-08";
        return info;
    }

    PM3uSeriesSeasonDetailActivity open(SeriesInfo info) {
        Globals.selectedSeries = info;
        return launch(PM3uSeriesSeasonDetailActivity.class, new Intent());
    }

    /**
     * Builds the row through the adapter rather than reading laid-out children, so it works before
     * and after layout.
     */
    static String row(PM3uSeriesSeasonDetailActivity a, int position, int id) {
        View row = a.episodeAdapter.getView(position, null, a.episodesListView);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void seriesOpensWithSortedSeasonsAndTmdbDetails() throws Exception {
        // The sort preference is stored as ascending before launch, so the seasons are expected as
        // 1 then 2.
        RuntimeEnvironment.getApplication().getSharedPreferences("stb_series_season_Pref", Context.MODE_PRIVATE).edit()
                .putString("stb_series_season_Pref_name", "stb_series_season_ascending").commit();
        PM3uSeriesSeasonDetailActivity a = open(series("1", "Northern Lights", "100"));
        // The rating of 8.4 is shown halved, as 4.2, on the bar.
        assertEquals(4.2f, a.ratingBar.getRating(), 0.01f);
        assertEquals("2019", a.addedView.getText().toString());
        // Both the episode list and the TMDB details must have arrived before the rows are
        // checked.
        waitFor(() -> a.episodeAdapter != null && !a.episodeDetails.isEmpty());
        assertEquals(1, a.seasons.get(0).number);
        assertEquals(2, a.seasons.get(1).number);
        // season 1, episodes descending by default
        assertEquals("102", a.episodes.get(0).streamId);
        assertEquals("101", a.episodes.get(1).streamId);
        assertEquals("Pilot Night", row(a, 1, R.id.episode_name));
        // Episode 102, at position 0, has no TMDB overview, so the no_information text is shown.
        assertEquals(a.getString(R.string.no_information), row(a, 0, R.id.episode_overview));
        assertEquals(View.GONE, a.progressView.getVisibility());
    }

    @Test
    public void seriesWithoutTmdbIdShowsThePlainList() throws Exception {
        // With no TMDB id only the plain list appears: the title comes from the list, and the TMDB
        // name field stays empty.
        PM3uSeriesSeasonDetailActivity a = open(series("2", "Plain Tales", ""));
        waitFor(() -> a.episodeAdapter != null);
        assertEquals(1, a.episodeAdapter.getCount());
        assertEquals("Tale One", row(a, 0, R.id.episode_title));
        assertEquals("", row(a, 0, R.id.episode_name));
    }

    @Test
    public void tmdbAnsweringNullShowsThePlainList() throws Exception {
        // Series 4 has a TMDB id but the details answer is null, so no details are merged and the
        // plain title is shown.
        PM3uSeriesSeasonDetailActivity a = open(series("4", "Null Details", "500"));
        waitFor(() -> a.episodeAdapter != null);
        assertTrue(a.episodeDetails.isEmpty());
        assertEquals("Only One", row(a, 0, R.id.episode_title));
    }

    @Test
    public void answerWithoutEpisodesToasts() throws Exception {
        // Series 3's answer has no episodes; the screen toasts no_data_available and keeps the
        // season list empty.
        PM3uSeriesSeasonDetailActivity a = open(series("3", "Old Stalker Show", ""));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.no_data_available), ShadowToast.getTextOfLatestToast());
        assertTrue(a.seasons.isEmpty());
    }

    @Test
    public void openingAnEpisodeStartsThePlayerAndRestoresTheSelectionOnReturn() throws Exception {
        PM3uSeriesSeasonDetailActivity a = open(series("1", "Northern Lights", "100"));
        waitFor(() -> a.episodeAdapter != null && !a.episodeDetails.isEmpty());
        // descending seasons: 2 then 1; open season 1's first episode (listed second)
        a.seasonListView.performItemClick(null, 1, 1);
        // Waits for season 1's two episodes and for the details keyed "2".
        waitFor(() -> a.episodes.size() == 2 && a.episodeAdapter.getCount() == 2 && a.episodeDetails.containsKey("2"));
        // as on a TV: RIGHT into the episode grid, DOWN to the second row, OK (twice: saved once)
        a.seasonListView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // DOWN selects position 1, which in descending order is episode 101.
        a.episodesListView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        for (int i = 0; i < 2; i++) {
            a.episodesListView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
            a.episodesListView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        }
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(99, started.requestCode);
        assertEquals(ExoTvSeriesPlayerActivity2.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(server.url() + "/series/demo/secret/101.mkv", started.intent.getStringExtra("url"));
        // The player name is the series name followed by season 1 and episode 1 with no
        // separators.
        assertEquals("Northern Lights11", started.intent.getStringExtra("name"));
        assertEquals(1, started.intent.getIntExtra("seasonNo", 0));
        assertEquals("1", started.intent.getStringExtra("series_stream_id"));
        // The watch position, keyed by series name, records season "1" and episode "1"; the
        // history holds one entry.
        assertEquals("1", new WatchPositionStore(a).getSeason("Northern Lights"));
        assertEquals("1", new WatchPositionStore(a).getEpisode("Northern Lights"));
        assertEquals(1, new SeriesHistoryStore(a).getEntries().size());

        // season 2: the panel lists episodes 1 and 2, TMDB only 1; season 1's episode 2 must not show
        a.seasonListView.performItemClick(null, 0, 0);
        // Row 1 shows TMDB's "Return" while row 0 (episode 2) stays empty, so season 1's details
        // for episode "2" were not carried over.
        waitFor(() -> a.contentShown && a.progressView.getVisibility() == View.GONE && "Return".equals(row(a, 1, R.id.episode_name)));
        assertEquals("", row(a, 0, R.id.episode_name));
        // Delivering the player's RESULT_OK starts the restore; restorePosition going false marks
        // it as done.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitFor(() -> !a.restorePosition && a.contentShown && a.progressView.getVisibility() == View.GONE);
        // The selection is back on season position 1 (season 1) and on episode 101.
        assertEquals(1, a.seasonListView.getSelectedItemPosition());
        assertEquals("101", a.episodes.get(a.episodesListView.getSelectedItemPosition()).streamId);
    }

    @Test
    public void dpadKeysStayInTheSeasonListAtItsEnds() throws Exception {
        PM3uSeriesSeasonDetailActivity a = open(series("1", "Northern Lights", "100"));
        waitFor(() -> a.episodeAdapter != null && !a.episodeDetails.isEmpty());
        // UP at the first season and DOWN at the last are consumed (dispatchKeyEvent returns
        // true), so focus stays in the season list.
        assertTrue(a.seasonListView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
        a.seasonListView.setSelection(1);
        assertTrue(a.seasonListView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        // RIGHT moves focus into the episode grid and LEFT moves it back to the seasons.
        a.seasonListView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(a.episodesListView.hasFocus());
        a.episodesListView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(a.seasonListView.hasFocus());
    }

    @Test
    public void posterReadyReplacesTheName() throws Exception {
        PM3uSeriesSeasonDetailActivity a = open(series("2", "Plain Tales", ""));
        // PosterLoader is run directly with the poster URL in infoText, without waiting for the
        // screen to fetch one.
        a.infoText = server.url() + "/files/logo.png";
        new PosterLoader(a).run();
        waitFor(() -> a.nameView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.logoView.getVisibility());
        // A width of 500 rather than the file's 8 pixels shows the image was scaled while loading.
        assertEquals(500, a.logoView.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void playerPlaysTheUrlAndReturnsWhenDone() {
        // The player is built on its own with only a URL extra; that URL must reach the video view
        // unchanged.
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1/series/demo/secret/101.mkv");
        ExoTvSeriesPlayerActivity2 player = Robolectric.buildActivity(ExoTvSeriesPlayerActivity2.class, intent).setup().get();
        assertEquals("http://127.0.0.1/series/demo/secret/101.mkv", shadowOf(player.videoView).getVideoURIString());
        // Firing the completion listener finishes the activity with a result other than cancelled.
        shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
        assertFalse(shadowOf(player).getResultCode() == Activity.RESULT_CANCELED);
    }
}
