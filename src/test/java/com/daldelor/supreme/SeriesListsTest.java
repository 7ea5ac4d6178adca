/*
 * Tests that each of the three series browse screens (list, grid and new grid) opens the clicked
 * series. click() waits for all four series and returns the intent the click started.
 * assertOpensSeries checks the target class, the seriesnumber extra and the name in
 * Globals.selectedSeries. It then builds the season screen from that same intent, to show that the
 * id reaches its request and the name its title. The new grid instead sends a series without a
 * link to the old stalker screen.
 */
package com.daldelor.supreme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;
import com.daldelor.supreme.Premium.PM3uSeriesSeasonDetailActivity;
import common.Globals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class SeriesListsTest extends ServerTestBase {

    IntentForResult click(Activity screen, AbsListView list, int position) throws Exception {
        // Waits for four entries so the clicked position is sure to exist.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        list.performItemClick(null, position, position);
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    void assertOpensSeries(IntentForResult opened, String seriesId, String name) throws Exception {
        assertEquals(PM3uSeriesSeasonDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(seriesId, opened.intent.getStringExtra("seriesnumber"));
        assertEquals(name, Globals.selectedSeries.name);
        // The season screen is built from the started intent itself, so its series_id request
        // parameter must equal the seriesnumber extra.
        PM3uSeriesSeasonDetailActivity series = Robolectric.buildActivity(PM3uSeriesSeasonDetailActivity.class, opened.intent).setup().get();
        assertEquals(seriesId, series.requestParams.get("series_id"));
        assertEquals(name, series.nameView.getText().toString());
    }

    @Test
    public void listOpensTheClickedSeries() throws Exception {
        TvSeriesActivity a = launch(TvSeriesActivity.class, new Intent());
        assertOpensSeries(click(a, a.seriesView, 1), "2", "Plain Tales");
    }

    @Test
    public void gridOpensTheClickedSeries() throws Exception {
        TvSeriesGridActivity a = launch(TvSeriesGridActivity.class, new Intent());
        assertOpensSeries(click(a, a.seriesGrid, 0), "1", "Northern Lights");
    }

    @Test
    public void newGridOpensTheOldStalkerScreenForASeriesWithoutLink() throws Exception {
        TvSeriesNewGridActivity a = launch(TvSeriesNewGridActivity.class, new Intent());
        // Position 2 is the series without a link; it opens the old stalker screen with request
        // code 7274 and season id "77".
        IntentForResult stalker = click(a, a.seriesGrid, 2);
        assertEquals(7274, stalker.requestCode);
        assertEquals(TvSeriesOldStalkerDetailActivity.class.getName(), stalker.intent.getComponent().getClassName());
        assertEquals("77", stalker.intent.getStringExtra("seasonid"));
        // Position 3 has a link and opens the season screen, also with request code 7274.
        IntentForResult series = click(a, a.seriesGrid, 3);
        assertEquals(7274, series.requestCode);
        assertOpensSeries(series, "4", "Null Details");
    }
}
