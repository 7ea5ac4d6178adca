/*
 * Grid click handler that routes each series by its link. An empty link opens
 * TvSeriesOldStalkerDetailActivity with the series' seasonId. Any other link sets the global
 * selected series and opens PM3uSeriesSeasonDetailActivity with its seriesId.
 */
package com.daldelor.supreme;

import com.daldelor.supreme.Premium.PM3uSeriesSeasonDetailActivity;

import common.Globals;
import models.SeriesInfo;

// Items without a link open the old stalker season screen, the rest the series details.
public final class TvSeriesNewGridItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    public final TvSeriesNewGridActivity.SeriesGridTask gridActivityRef;

    public TvSeriesNewGridItemClickListener(TvSeriesNewGridActivity.SeriesGridTask gridActivityRef) {
        this.gridActivityRef = gridActivityRef;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> adapterView, android.view.View view, int i, long j) {
        SeriesInfo series = gridActivityRef.outer.seriesList.get(i);
        // isEmpty needs a non-null link. This branch leaves Globals.selectedSeries untouched.
        if (series.link.isEmpty()) {
            android.content.Intent intent = new android.content.Intent(gridActivityRef.outer, TvSeriesOldStalkerDetailActivity.class);
            intent.putExtra("seasonid", series.seasonId);
            // Both branches use request code 7274, so the grid activity gets the same code back
            // from either detail screen.
            gridActivityRef.outer.startActivityForResult(intent, 7274);
        } else {
            Globals.selectedSeries = gridActivityRef.outer.seriesList.get(i);
            android.util.Log.d("TvSeriesNewGridActivity", "onItemClick: " + gridActivityRef.outer.seriesList.get(i).seriesId);
            android.content.Intent intent = new android.content.Intent(gridActivityRef.outer, PM3uSeriesSeasonDetailActivity.class);
            intent.putExtra("seriesnumber", gridActivityRef.outer.seriesList.get(i).seriesId);
            gridActivityRef.outer.startActivityForResult(intent, 7274);
        }
    }
}
