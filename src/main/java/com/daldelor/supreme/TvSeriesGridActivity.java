/*
 * Follows the same load-and-show path as the list screen, laid out as a grid. SeriesGridTask loads
 * with SeriesInfo.loadAll off the main thread, then stores the list and shows names from
 * TvSeriesActivity.names. It asks clickListener for the click handler.
 */
package com.daldelor.supreme;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import models.SeriesInfo;

// The panel's series as a grid; a click opens the series.
public class TvSeriesGridActivity extends Activity {
    public List<SeriesInfo> seriesList = new ArrayList<>();
    public GridView seriesGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_series_grid);
        seriesGrid = findViewById(R.id.series_grid);
        new SeriesGridTask(this).execute();
    }

    public final class SeriesGridTask extends AsyncTask<Void, Void, List<SeriesInfo>> {
        public final TvSeriesGridActivity outer;

        public SeriesGridTask(TvSeriesGridActivity outer) {
            this.outer = outer;
        }

        @Override
        public List<SeriesInfo> doInBackground(Void... voids) {
            return SeriesInfo.loadAll();
        }

        @Override
        public void onPostExecute(List<SeriesInfo> series) {
            outer.seriesList = series;
            // names keeps input order, so grid cell i matches seriesList.get(i).
            outer.seriesGrid.setAdapter(new common.TitleAdapter(outer, TvSeriesActivity.names(series)));
            outer.seriesGrid.setOnItemClickListener(outer.clickListener(this));
        }
    }

    /**
     * Overridable hook: TvSeriesNewGridActivity returns a different listener here while reusing
     * this loading path. The listener gets the task, whose outer field reaches this activity.
     */
    public AdapterView.OnItemClickListener clickListener(SeriesGridTask task) {
        return new TvSeriesGridItemClickListener(task);
    }
}
