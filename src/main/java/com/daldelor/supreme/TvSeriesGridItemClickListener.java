/*
 * Grid click handler that records the clicked series as the global selection and opens
 * PM3uSeriesSeasonDetailActivity for it.
 */
package com.daldelor.supreme;

import com.daldelor.supreme.Premium.PM3uSeriesSeasonDetailActivity;

import common.Globals;

// Opens the details of the clicked series.
public final class TvSeriesGridItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    public final TvSeriesGridActivity.SeriesGridTask gridActivityRef;

    public TvSeriesGridItemClickListener(TvSeriesGridActivity.SeriesGridTask gridActivityRef) {
        this.gridActivityRef = gridActivityRef;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> adapterView, android.view.View view, int i, long j) {
        // Position i indexes seriesList directly, so the list must be in the order the grid shows
        // it. The shared selection is set before the activity starts, and the seriesId goes in the
        // seriesnumber extra.
        Globals.selectedSeries = gridActivityRef.outer.seriesList.get(i);
        android.content.Intent intent = new android.content.Intent(gridActivityRef.outer, PM3uSeriesSeasonDetailActivity.class);
        intent.putExtra("seriesnumber", gridActivityRef.outer.seriesList.get(i).seriesId);
        gridActivityRef.outer.startActivity(intent);
    }
}
