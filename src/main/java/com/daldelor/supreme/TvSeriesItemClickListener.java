/*
 * List click handler that sets the clicked series as common.Globals.selectedSeries and starts
 * PM3uSeriesSeasonDetailActivity with its seriesId.
 */
package com.daldelor.supreme;

import com.daldelor.supreme.Premium.PM3uSeriesSeasonDetailActivity;

// Opens the details of the clicked series.
public final class TvSeriesItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    public final TvSeriesActivity.SeriesListTask seriesActivityRef;

    public TvSeriesItemClickListener(TvSeriesActivity.SeriesListTask seriesActivityRef) {
        this.seriesActivityRef = seriesActivityRef;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> adapterView, android.view.View view, int i, long j) {
        // The global selection is written before startActivity, and i must be a valid index into
        // seriesList in the order the list displays it.
        common.Globals.selectedSeries = seriesActivityRef.outer.seriesList.get(i);
        android.content.Intent intent = new android.content.Intent(seriesActivityRef.outer, PM3uSeriesSeasonDetailActivity.class);
        intent.putExtra("seriesnumber", seriesActivityRef.outer.seriesList.get(i).seriesId);
        seriesActivityRef.outer.startActivity(intent);
    }
}
