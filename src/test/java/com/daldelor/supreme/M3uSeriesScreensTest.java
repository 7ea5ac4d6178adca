/*
 * Robolectric tests that open the TV and the mobile M3U series screens against the local test
 * server, move to the second season and check the player intent that an episode click starts.
 * open() seeds the shared Globals.selectedSeries before launch so the screen has a series to load.
 * It then waits until both seasons are laid out. The mobile screen is passed to the same check as
 * the TV screen, since open() only takes subclasses of TvSeriesM3uDetailActivity. The TV screen
 * changes season on a selection, the mobile one on a click.
 */
package com.daldelor.supreme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import cache.SeasonCache;
import common.Globals;
import models.SeriesInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class M3uSeriesScreensTest extends ServerTestBase {

    <T extends TvSeriesM3uDetailActivity> T open(Class<T> screen) throws Exception {
        // Globals.selectedSeries is static and shared across tests, so it is set afresh before
        // every launch; series id "1" is the one with the two seasons the wait below expects.
        Globals.selectedSeries = new SeriesInfo();
        Globals.selectedSeries.seriesId = "1";
        Globals.selectedSeries.name = "Northern Lights";
        T a = launch(screen, new Intent());
        // Two child views are needed, not just an adapter, because click() passes
        // getChildAt(position), which is null until the rows are laid out.
        waitFor(() -> a.seasonList.getAdapter() != null && a.seasonList.getChildCount() == 2);
        return a;
    }

    /**
     * Expects season 2 to be showing already with two episodes, then clicks the first one and
     * checks request code 99 and the extras of the player intent.
     */
    void assertPlaysSecondSeasonEpisode(TvSeriesM3uDetailActivity a) {
        assertEquals(2, a.episodes.size());
        a.episodeGrid.performItemClick(null, 0, 0);
        IntentForResult played = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(99, played.requestCode);
        assertEquals(ExoTvSeriesPlayerActivity2.class.getName(), played.intent.getComponent().getClassName());
        // The stream URL is the server URL, then the username and password as path segments, then
        // the episode id 201 with its file extension.
        assertEquals(server.url() + "/series/demo/secret/201.mp4", played.intent.getStringExtra("url"));
        // The name joins the series name, the season number 2 and the "S2 E1" label with no
        // separators.
        assertEquals("Northern Lights2S2 E1", played.intent.getStringExtra("name"));
        assertEquals(2, played.intent.getIntExtra("seasonNo", 0));
        assertTrue(played.intent.getBooleanExtra("isM3uSeries", false));
    }

    @Test
    public void tvScreenShowsTheSelectedSeasonAndPlaysAnEpisode() throws Exception {
        // Season 1 is shown first, so the first episode is 101.
        TvSeriesM3uDetailActivity a = open(TvSeriesM3uDetailActivity.class);
        assertEquals("101", a.episodes.get(0).streamId);
        // On the TV screen, selecting a row without clicking it is enough to switch season; the
        // wait gives season 2 time to load.
        a.seasonList.setSelection(1);
        waitFor(() -> a.seasonNumber == 2);
        assertEquals(2, a.episodeAdapter.getCount());
        assertPlaysSecondSeasonEpisode(a);
    }

    @Test
    public void mobileScreenShowsTheClickedSeasonAndPlaysAnEpisode() throws Exception {
        TvSeriesMobileDetailActivity a = open(TvSeriesMobileDetailActivity.class);
        click(a.seasonList, 1);
        assertPlaysSecondSeasonEpisode(a);
        // the account's password stays out of the log
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("secret")));
    }

    @Test
    public void seasonMissingFromTheCacheLeavesNoEpisodes() throws Exception {
        TvSeriesMobileDetailActivity a = open(TvSeriesMobileDetailActivity.class);
        // Showing season 1 first fills the static SeasonCache; removing season 2's entry then
        // makes the second click meet a season that is not cached.
        click(a.seasonList, 0);
        SeasonCache.episodesBySeason.remove(2);
        click(a.seasonList, 1);
        // The season number still switches to 2 even though no episodes are found for it.
        assertEquals(2, a.seasonNumber);
        assertTrue(a.episodes.isEmpty());
    }

    /**
     * The row's own view is passed, with its position used both as position and as id.
     */
    static void click(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }
}
